package cn.daltefen.shrd.ui.mine.userinfo;

import cn.daltefen.shrd.bean.MineUsers;

import app.base.LoadingView;

/**
 * Callbacks the user info presenter makes after a load or failed update.
 */
public interface UserInfoView extends LoadingView {
    void onUserInfoLoaded(MineUsers mineUsers);

    void onUpdateFailed();
}
