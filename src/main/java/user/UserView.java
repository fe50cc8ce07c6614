/*
 * View callbacks for user screens: logout result, follow and like states, user lists and profile
 * details, on top of LoadingView.
 */
package user;

import cn.daltefen.shrd.bean.MineUsers;

import java.util.Map;

import app.base.LoadingView;

public interface UserView extends LoadingView {
    void onLogoutSuccess();

    void showFollowState(boolean z, String str);

    void showLikeState(boolean z, String str);

    void showMineUsers(MineUsers mineUsers);

    void showUserInfo(Map<String, String> map, String str, MineUsers mineUsers);
}
