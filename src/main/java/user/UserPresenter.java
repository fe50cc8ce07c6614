/*
 * Presenter contract for account binding, logout and profile updates, each driven by a parameter
 * map.
 */
package user;

import java.util.Map;

import app.base.TaskScheduler;

public interface UserPresenter extends TaskScheduler {
    void bindAccount(Map<String, String> map, String str);

    void logoutRequest(Map<String, String> map);

    void updateUserInfo(Map<String, String> map, String str, String str2);
}
