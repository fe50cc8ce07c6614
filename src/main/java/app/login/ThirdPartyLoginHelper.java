/*
 * Drives third-party login through ShareSDK and routes the server's answer. login asks the chosen
 * platform for the user profile, and ShareActionListener turns the platform's callbacks into
 * messages 10, 11 and 12 on a static Handler. On success the handler packs the token and profile
 * into a map for AccreditLoginPresenter, which then calls applyThreePartyLogin. A user with a
 * mobile number is saved and login finishes, and a user without one is sent to phone binding. The
 * oauth type, login flag and presenter are static, so only one login can be in progress at a time.
 */
package app.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.font.NavHelper;
import app.font.PlatformTypes;
import app.log.AppLogger;
import app.toast.ToastUtils;
import user.session.UserSession;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.daltefen.shrd.R;
import cn.daltefen.shrd.bean.MineUsers;
import cn.daltefen.shrd.bean.UserInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 第三方登录工具类
 */
public abstract class ThirdPartyLoginHelper {

    /**
     * No Looper is passed, so the handler binds to the Looper of the thread that first loads this
     * class and handles messages on that thread. If that thread has no Looper, class loading
     * throws.
     */
    private static final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Object o;
            Map map;
            switch (msg.what) {
                case 10:
                    ToastUtils.showToastRes(R.string.o);
                    o = msg.obj;
                    // 用授权结果请求服务端登录
                    map = new HashMap(); // 用户资料
                    // oauthType is read when the message arrives, not when it is sent, so a newer
                    // login started in between changes the value sent.
                    map.put("oauthType", oauthType);
                    map.put("uid", ((Platform) o).getDb().getUserId());
                    map.put("accessToken", ((Platform) o).getDb().getToken());
                    map.put("name", ((Platform) o).getDb().getUserName());
                    map.put("pic", ((Platform) o).getDb().getUserIcon());
                    String gender = PlatformTypes.convertGender(((Platform) o).getDb().getUserGender());
                    // A null or empty converted gender falls back to "2", so the map always has a
                    // gender key.
                    gender = TextUtils.isEmpty(gender) ? "2" : gender;
                    map.put("gender", gender);
                    // When loginFlag is false the map is built and then dropped without any
                    // request. login always sets the flag to true.
                    if (loginFlag) {
                        presenter.accreditLogin(map);
                    }
                    break;
                case 11:
                    ToastUtils.showToastRes(R.string.n);
                    break;
                case 12:
                    ToastUtils.showToastRes(R.string.m);
                    break;
                default:
                    // Returning false for an unknown code lets Handler fall back to its own
                    // handleMessage.
                    return false;
            }
            return true;
        }
    });

    /**
     * These three fields are written by login and prepareLogin and read later by the handler and
     * applyThreePartyLogin. A second login before the callback arrives overwrites them.
     */
    private static String oauthType;
    private static boolean loginFlag;
    /**
     * login creates this once with a null view and reuses it for every later login.
     */
    private static AccreditLoginPresenter presenter;

    protected static void prepareLogin(String loginType, boolean login) {
        loginFlag = login;
        oauthType = PlatformTypes.PlatformNameMapper.toOauthType(loginType);
    }

    /**
     * If data, its body or its user info is null, the tag is skipped and handleLoginUsers then
     * does nothing.
     */
    public static void applyThreePartyLogin(MineUsers data) {
        UserInfo userInfo;
        //赋值登录类型
        if (data != null
                && data.getData() != null
                && (userInfo = data.getData().getUserInfo()) != null) {
            userInfo.setThreePartyLogin(oauthType);
        }
        handleLoginUsers(data);
    }

    private static void showPlatformUser(String loginType) {
        Platform platform = ShareSDK.getPlatform(loginType);
        platform.setPlatformActionListener(new ShareActionListener(handler));
        platform.SSOSetting(false);
        // Removing a still-valid authorization makes the platform authorize again instead of
        // reusing the old account.
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        platform.showUser(null); // 获取用户资料
    }

    public static void login(String loginType) {
        if (presenter == null) {
            presenter = new AccreditLoginPresenter(null);
        }
        prepareLogin(loginType, true);
        showPlatformUser(loginType);
    }


    public static void handleLoginUsers(MineUsers mineUsers) {
        UserInfo userInfo;
        if (mineUsers != null
                && mineUsers.getData() != null
                && (userInfo = mineUsers.getData().getUserInfo()) != null) {
            // A user with a mobile number is complete, so the user is saved to the session, the
            // server's desc is shown if present, and login finishes.
            if (!TextUtils.isEmpty(userInfo.getMobile())) {
                UserSession.saveUser(userInfo);
                if (!TextUtils.isEmpty(mineUsers.getDesc())) {
                    ToastUtils.showToast(mineUsers.getDesc());
                }
                OneKeyLoginManager2.finishLogin();// 已登录 填充个人信息
            } else {
                // Without a mobile number the login flow is finished first. The one-key SDK then
                // starts with registerBind and bindNewAccount as its two callbacks, and both
                // receive this userInfo.
                OneKeyLoginManager2.finishLogin();
                OneKeyLoginManager.initLoginSdk(() -> registerBind(userInfo), () -> bindNewAccount(userInfo), false);
            }
        }
    }

    //直接绑定手机号
    private static void registerBind(UserInfo info) {
        NavHelper.bindPhoneWithUser("3", info.getThreePartyLogin(), false, info);
    }

    private static void bindNewAccount(UserInfo info) {
        NavHelper.openBindPhone("5", "3", info.getThreePartyLogin(), false, info);
    }

    /** 授权回调，结果转发给 handler */
    private static class ShareActionListener implements PlatformActionListener {
        /** 弱引用持有 handler */
        private final WeakReference handlerRef;

        public ShareActionListener(Handler handler) {
            // Each callback checks this weak reference and drops the event if the handler has been
            // cleared.
            handlerRef = new WeakReference<>(handler);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            // 取消授权时调用
            if (handlerRef.get() != null) {
                Message msg = Message.obtain();
                msg.what = 12;
                msg.obj = platform;
                ((Handler) handlerRef.get()).sendMessage(msg);
            }
        }

        @Override
        public void onComplete(Platform platform, int i, HashMap hashMap) {
            if (handlerRef.get() != null) {
                Message msg = Message.obtain();
                msg.what = 10;
                msg.obj = platform;
                ((Handler) handlerRef.get()).sendMessage(msg);
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // 当发生错误时调用
            AppLogger.error("onError, throwable:" + throwable.getMessage());
            if (handlerRef.get() != null) {
                Message msg = Message.obtain();
                msg.what = 11;
                msg.obj = platform;
                ((Handler) handlerRef.get()).sendMessage(msg);
            }
        }
    }

}
