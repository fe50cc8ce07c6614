package nickname;

import app.base.LoadingView;

import cn.daltefen.shrd.bean.MineUsers;

/**
 * View of the set-nickname page.
 */
public interface SetNickNameView extends LoadingView {

    /**
     * Receives the user returned after the nickname was saved.
     */
    void onUserInfoUpdated(MineUsers mineUsers);
}
