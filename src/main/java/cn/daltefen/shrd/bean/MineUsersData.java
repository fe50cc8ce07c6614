/*
 * Thin wrapper placing one UserInfo under userInfo; Login and MineUsers both use it as their data.
 */
package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

/**
 * 用户信息的数据。
 */
@Keep
public class MineUsersData {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
