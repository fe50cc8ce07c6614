/*
 * Runs third-party account authorization through ShareSDK and turns the result into a request map
 * for subclasses. login or bindPlatform first records the mode and oauthType, then
 * startAuthorization starts the SDK user request. PlatformCallback forwards the SDK's complete,
 * error and cancel outcomes as messages 10, 11 and 12 to handler2. handler2 reads the recorded
 * mode and oauthType when a message arrives. It sends the map to the presenter or to
 * onAuthDataReady, or it reports failure. Presenter results come back through onLoginSucceeded,
 * which tags the user info and calls the abstract onUsersResult.
 */
package cn.daltefen.shrd.ui.mine.auth;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.font.PlatformTypes;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.base.BaseFragment;
import cn.daltefen.shrd.bean.MineUsers;
import cn.daltefen.shrd.bean.MineUsersData;
import cn.daltefen.shrd.bean.UserInfo;

import app.toast.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import login.LoginView;
import login.LoginPresenter;

public abstract class PlatformAuthFragment extends BaseFragment implements LoginView {

    /**
     * Created in onCreate, so binding mode must not reach handler2 before the fragment has been
     * created.
     */
    private LoginPresenter presenter;

    /**
     * 授权必要的参数
     */
    protected String oauthType;

    /**
     * 是绑定联合登陆还是登陆
     */
    protected boolean bindMode;

    /**
     * Created as a field, so it delivers messages on the looper of the thread that builds the
     * fragment, which moves SDK callbacks onto that thread. Every message hides the loading dialog
     * first, even an unknown what, which returns false.
     */
    private final Handler handler2 = new Handler(msg -> {
        hideLoadingDialog();
        switch (msg.what) {
            case 10:
                ToastUtils.show(R.string.o);
                Platform platform2 = (Platform) msg.obj;
                // Gathers the authorized account's id, token, name, avatar and mapped gender from
                // the platform's stored data, keyed as the login request expects.
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("oauthType", oauthType);
                map1.put("uid", platform2.getDb().getUserId());
                map1.put("accessToken", platform2.getDb().getToken());
                map1.put("name", platform2.getDb().getUserName());
                map1.put("pic", platform2.getDb().getUserIcon());
                String gender = PlatformTypes.mapGender(platform2.getDb().getUserGender());
                // When PlatformTypes gives no mapped gender (null or empty), "2" is sent instead.
                map1.put(
                        "gender",
                        TextUtils.isEmpty(gender)
                                ? "2"
                                : gender
                );
                // bindMode true (set by bindPlatform) sends the map through the presenter; false
                // (set by login) hands it to the subclass hook.
                if (bindMode) {
                    presenter.login(map1);
                } else {
                    onAuthDataReady(map1);
                }
                return true;
            case 11:
                ToastUtils.show(R.string.n);
                onAuthFailed();
                return true;
            case 12:
                ToastUtils.show(R.string.m);
                onAuthFailed();
                return true;
        }
        return false;
    });

    /**
     * The listener is set before showUser so that no outcome is missed. Any still-valid
     * authorization is removed first, so showUser has to authorize again rather than reuse a
     * cached account. The loading dialog shown here is closed by handler2 when an outcome message
     * arrives.
     */
    private void startAuthorization(String platformName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(new PlatformCallback(handler2));
        platform.SSOSetting(false);
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        platform.showUser(null);
        showLoadingDialog();
    }

    /**
     * Must run before startAuthorization, because handler2 reads both fields only when the SDK
     * result arrives.
     */
    protected void setAuthTarget(String platformName, boolean b) {
        bindMode = b;
        oauthType = PlatformTypes.PlatformNameMapper.mapPlatformName(platformName);
    }

    public void login(String platformName) {
        setAuthTarget(platformName, false);
        startAuthorization(platformName);
    }

    public void bindPlatform(String platformName) {
        setAuthTarget(platformName, true);
        startAuthorization(platformName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new LoginPresenter(this);
    }

    @Override
    public void onLoginSucceeded(MineUsers response) {
        // Null checks at each level let a partial or null response pass through untouched;
        // onUsersResult is called in every case.
        if (response != null) {
            MineUsersData data = response.getData();
            if (data != null) {
                UserInfo userInfo = data.getUserInfo();
                if (userInfo != null) {
                    userInfo.setThreePartyLogin(oauthType);
                }
            }
        }
        onUsersResult(response);
    }

    protected abstract void onUsersResult(MineUsers response);

    protected void onAuthDataReady(Map<String, String> authData) {}

    protected void onAuthFailed() {}

    private static class PlatformCallback implements PlatformActionListener {

        /**
         * Weak, so a pending SDK callback does not keep the handler and its fragment alive; if the
         * handler has been collected, the outcome is dropped.
         */
        private final WeakReference handlerRef;

        public PlatformCallback(Handler handler) {
            handlerRef = new WeakReference<>(handler);
        }

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> map) {
            if (handlerRef.get() != null) {
                Message msg = Message.obtain();
                msg.what = 10;
                msg.obj = platform;
                ((Handler) handlerRef.get()).sendMessage(msg);
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            if (handlerRef.get() != null) {
                Message msg = Message.obtain();
                msg.what = 11;
                msg.obj = platform;
                ((Handler) handlerRef.get()).sendMessage(msg);
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            if (handlerRef.get() != null) {
                Message msg = Message.obtain();
                msg.what = 12;
                msg.obj = platform;
                ((Handler) handlerRef.get()).sendMessage(msg);
            }
        }
    }
}
