/*
 * View contract for PostUserStatePresenter: LoadingView plus a user-state callback.
 */
package cn.daltefen.shrd.ui.dialog.post;

import app.base.LoadingView;

public interface UserStateCallback extends LoadingView {

    void onUserStateLoaded(Boolean userState);
}
