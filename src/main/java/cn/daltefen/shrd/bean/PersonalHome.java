/*
 * Personal home response whose data is the UserInfo itself, not wrapped in MineUsersData as it is
 * in Login.
 */
package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

/**
 * 个人主页（旧接口）。
 */
@Keep
public class PersonalHome extends BaseInfo {
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }
}
