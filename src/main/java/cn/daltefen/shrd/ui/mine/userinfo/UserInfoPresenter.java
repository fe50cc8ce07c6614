package cn.daltefen.shrd.ui.mine.userinfo;

import android.net.Uri;

import app.base.TaskScheduler;

/**
 * Presenter for the user info screen, receiving the cropped avatar URI.
 */
public interface UserInfoPresenter extends TaskScheduler {
    void onAvatarCropped(Uri resultUri);
}
