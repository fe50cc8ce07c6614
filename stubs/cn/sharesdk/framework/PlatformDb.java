/*
 * Stand-in for ShareSDK's PlatformDb (MobTech), which no Maven registry serves: what a platform
 * knows of its signed-in user. Nobody is ever signed in here, so every value stays null.
 */
package cn.sharesdk.framework;

public class PlatformDb {
    private String userId;
    private String token;
    private String userName;
    private String userIcon;
    private String userGender;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserGender() {
        return userGender;
    }

    void clear() {
        userId = null;
        token = null;
        userName = null;
        userIcon = null;
        userGender = null;
    }
}
