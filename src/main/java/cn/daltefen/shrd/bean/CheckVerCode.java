/*
 * Result of a verification-code check: BaseInfo's code and message, plus user data held either
 * under data as MineUsersData or directly as userInfo.
 */
package cn.daltefen.shrd.bean;

import androidx.annotation.Keep;

/**
 * 校验验证码（验证码登录、换绑手机）的结果，成功时带用户信息。
 */
@Keep
public class CheckVerCode extends BaseInfo {
    private MineUsersData data;
    private UserInfo userInfo;

    public MineUsersData getData() {
        return data;
    }

    public void setData(MineUsersData data) {
        this.data = data;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
