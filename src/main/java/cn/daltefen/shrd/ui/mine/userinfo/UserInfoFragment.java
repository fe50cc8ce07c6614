/*
 * Shows the signed-in user's nickname, certification text and avatar, and lets the user replace
 * the avatar or edit the nickname. Views are bound in bindView, and the presenter is created in
 * onCreate, before any view exists. Each time the screen becomes visible, it first shows the user
 * cached in UserSession and then, when online, calls release on the presenter. A loaded response
 * replaces the cached user in both this fragment and the session. An avatar crop result from the
 * upload dialog arrives through onActivityResult and goes to the presenter.
 */
package cn.daltefen.shrd.ui.mine.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.daltefen.shrd.App;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.base.BaseFragment;
import cn.daltefen.shrd.bean.ImageObject;
import cn.daltefen.shrd.bean.MineUsers;
import cn.daltefen.shrd.bean.MineUsersData;
import cn.daltefen.shrd.bean.UserInfo;
import cn.daltefen.shrd.ui.dialog.upload.UploadImageDialog;
import cn.daltefen.shrd.ui.mine.userinfo.change.ChangeCommonFragmentAbstract;

import com.yalantis.ucrop.UCrop;

import app.toast.ActivityHelper;
import app.toast.ToastUtils;
import app.util2.CheckUtils;
import user.session.UserSession;
import click.ClickUtils;
import image.ImageLoader;

public class UserInfoFragment extends BaseFragment implements UserInfoView {
    public TextView titleView;
    public Button confirmButton;
    public RelativeLayout avatarLayout;
    public FrameLayout loadingContainer;
    public ImageView avatarIcon;
    public TextView nicknameView;
    public ImageView avatarImage;
    public TextView signView;
    protected View backView;
    protected View nicknameItemView;
    /**
     * Declared as the interface, so only onAvatarCropped and the scheduler methods are called on
     * it.
     */
    private UserInfoPresenter userInfoPresenter2;
    /**
     * Null until onVisible or a load supplies a user; the avatar and nickname handlers do nothing
     * while it is null.
     */
    private UserInfo userInfo;

    public static UserInfoFragment newInstance() {
        Bundle args = new Bundle();
        UserInfoFragment fragment = new UserInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showUserInfo(UserInfo contInfo) {
        // Certified users get string w1 and uncertified users get F3.
        boolean isAuth = !CheckUtils.isUncertified(contInfo);
        signView.setText(getString(isAuth ? R.string.w1 : R.string.F3));
        // An empty nickname leaves whatever text the view already shows.
        if (!TextUtils.isEmpty(contInfo.getSname())) {
            nicknameView.setText(contInfo.getSname());
        }
        ImageLoader.getInstance().load(contInfo.getPic(), avatarImage, ImageLoader.getDefaultOptions());
    }

    public void showAvatarUpload(View v) {
        // Each click handler guards on its own view id, so a rapid second tap on the same view is
        // dropped without blocking the other views.
        if (ClickUtils.isFastClick(R.id.Pi)) {
            return;
        }
        if (getFragmentManager() != null && userInfo != null) {
            ImageObject imageInfo = new ImageObject();
            imageInfo.setUrl(userInfo.getPic());
            // The current avatar URL is handed to the dialog so it can show the existing picture.
            UploadImageDialog dialog = UploadImageDialog.newInstance("user", true, imageInfo);
            // Request code 100 makes this fragment the dialog's target, which is how the crop
            // result reaches onActivityResult.
            dialog.setTargetFragment(this, 100);
            dialog.show(getFragmentManager(), UploadImageDialog.class.getSimpleName());
        }
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        titleView = view.findViewById(R.id.Gg);
        confirmButton = view.findViewById(R.id.X0);
        avatarLayout = view.findViewById(R.id.Og);
        loadingContainer = view.findViewById(R.id.Hg);
        avatarIcon = view.findViewById(R.id.fj);
        nicknameView = view.findViewById(R.id.aj);
        avatarImage = view.findViewById(R.id.Pi);
        signView = view.findViewById(R.id.ej);
        backView = view.findViewById(R.id.f0);
        nicknameItemView = view.findViewById(R.id.Zi);

        backView.setOnClickListener(this::onBackClick);
        avatarImage.setOnClickListener(this::onAvatarClick);
        nicknameItemView.setOnClickListener(this::onNicknameClick);
    }

    @Override
    public void onUpdateFailed() {
        userInfoPresenter2.release();
        ToastUtils.showToast(R.string.l3);
    }

    @Override
    public void onUserInfoLoaded(MineUsers mineUsers) {
        // A null response or null data leaves the shown info and the session unchanged.
        if (mineUsers != null) {
            MineUsersData mineUsersData = mineUsers.getData();
            if (mineUsersData != null) {
                userInfo = mineUsersData.getUserInfo();
                // Writing back to the session means the next onVisible starts from this fresh
                // copy.
                UserSession.updateUserInfo(userInfo);
                showUserInfo(userInfo);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.R1;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        titleView.setText(getResources().getString(R.string.g0));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data intent or no crop output is ignored. Any result that carries a crop
        // output is passed on, whatever its request code.
        if (data == null || UCrop.getOutput(data) == null) {
            return;
        }
        userInfoPresenter2.onAvatarCropped(UCrop.getOutput(data));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfoPresenter2 = new UserInfoPresenter2(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is created in onCreate and so outlives the view; its work is cancelled
        // here each time the view goes away.
        userInfoPresenter2.cancelAll();
    }

    @Override
    protected void initImmersionBar() {
        // Dark status bar icons, with loadingContainer used as the title bar the immersion bar
        // lays out under the status bar.
        immersionBar.statusBarDarkFont(true)
                .titleBar(loadingContainer)
                .init();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Showing the session copy first fills the screen immediately, before any network result.
        userInfo = UserSession.getCurrentUser();
        if (userInfo != null) {
            showUserInfo(userInfo);
        }
        // Offline visits show toast u1 and keep the session copy on screen.
        if (App.isNetConnected()) {
            userInfoPresenter2.release();
        } else {
            ToastUtils.showToast(R.string.u1);
        }
        // The keyboard may still be up after returning from the nickname editor, so it is hidden
        // on every visit.
        ActivityHelper.hideSoftInput(requireActivity());
    }

    public void goBack() {
        if (ClickUtils.isFastClick(R.id.f0)) {
            return;
        }
        getActivity().onBackPressed();
    }

    public void editNickname() {
        if (ClickUtils.isFastClick(R.id.Zi)) {
            return;
        }
        if (null != userInfo) {
            // Only certified users may edit; for example, an uncertified user gets toast l and no
            // editor opens.
            if (!CheckUtils.isUncertified(userInfo)) {
                // The editor is built with key sname and the current nickname as its initial text.
                y0(ChangeCommonFragmentAbstract.newInstance("sname",
                        userInfo.getSname()));
            } else {
                ToastUtils.showToast(R.string.l);
            }
        }
    }

    private void onBackClick(final View v) {
        goBack();
    }

    private void onAvatarClick(final View v) {
        showAvatarUpload(v);
    }

    private void onNicknameClick(final View v) {
        editNickname();
    }
}
