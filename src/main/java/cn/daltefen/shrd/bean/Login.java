/*
 * Response of password login; data wraps the user as MineUsersData, the same payload type
 * MineUsers uses.
 */
package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

/**
 * 密码登录的结果，成功时带用户信息。
 */
@Keep
public class Login extends BaseInfo {
    private MineUsersData data;

    public MineUsersData getData() {
        return data;
    }

    public void setData(MineUsersData data) {
        this.data = data;
    }
}
