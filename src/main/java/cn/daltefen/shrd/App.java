/*
 * Application object that sets the app up in each process. onCreate assigns WebView data
 * directories per process and, once the privacy policy is agreed, stops early in non-main
 * processes. It then sets up routing, logging, activity tracking, libraries, network state and the
 * default font. Static blocks run at class load and install defaults for every SmartRefreshLayout,
 * a popup-show hook and the global RxJava error handler. The static members serve the rest of the
 * app: cached network flags fed by NetUtils and NetStateDispatcher, the current font, and
 * welcome-screen decisions derived from ActivityTracker.
 */
package cn.daltefen.shrd;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import app.audio.AudioPlaybackManager;
import app.comment.FontUtils;
import app.comment.PlayerHelper;
import image.ImageLoader;
import com.jsheng.stateswitchlayout.LayoutFactory;
import leak.LeakMonitor;
import app.lifecycle.ActivityTracker;
import log.LogConfig;
import network.NetChangeListener;
import player.PlayerUtils;
import app.router.RouteBuilder;
import screen.ScreenHelper;
import app.rx.SdkInitializer;
import app.rx.StethoHelper;
import storage.AppPrefs;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import util.NotchUtils;
import util.PreviewMode;
import util.ProcessUtils;
import app.toast.ActivityStack;
import util.BarUtils;
import app.toast.ToastUtils;

import cn.daltefen.shrd.bean.WelcomeInfo;
import cn.daltefen.shrd.lib.link.PaperLinkActivity;
import cn.daltefen.shrd.lib.network.NetStateDispatcher;
import cn.daltefen.shrd.lib.network.NetStateReceiver;
import cn.daltefen.shrd.lib.network.NetUtils;
import cn.daltefen.shrd.smartrefresh.footer.PaperClassicsFooter;
import cn.daltefen.shrd.smartrefresh.header.PaperClassicsHeader;
import cn.daltefen.shrd.ui.post.news.base.web.WebViewPool;
import cn.daltefen.shrd.ui.splash.guide.GuideActivity;
import cn.daltefen.shrd.ui.splash.welcome.SplashActivity;

import com.jsheng.stateswitchlayout.StateSwitchLayout;
import com.mob.MobApplication;
import com.mob.moblink.MobLink;
import com.mob.moblink.RestoreSceneListener;
import com.mob.moblink.Scene;
import com.sc.framework.component.popup.Popup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;

public class App extends MobApplication {

    public final static String TAG = App.class.getSimpleName();
    /**
     * Set at the start of onCreate; null until then.
     */
    public static Application appContext;
    public static String sUA;
    /**
     * Cached network flag; isNetConnected re-queries it only while it is false.
     */
    private static boolean netConnected;
    private static boolean is4GConnected;
    private static boolean firstInstall;
    private WelcomeInfo welcomeInfo;
    private static String appFont;

    /**
     * Created in initLibraries; before that, adding or removing listeners does nothing.
     */
    private static NetStateDispatcher netStateListener;

    public static void addNetChangeListener(NetChangeListener listenable) {
        if (netStateListener != null) {
            netStateListener.addListener(listenable);
        }
    }

    public static void removeNetChangeListener(NetChangeListener listenable) {
        if (netStateListener != null) {
            netStateListener.removeListener(listenable);
        }
    }

    public static void setAppFont(String font) {
        // Only a change of font does any work; TextUtils.equals treats two nulls as equal.
        if (!TextUtils.equals(App.appFont, font)) {
            App.appFont = font;//设置新字体
            AppPrefs.setFont(App.appFont);//持久化到本地
            FontUtils.installFontInterceptor(App.appFont);//安装新字体

            //更新已添加的Activity为新字体
            List<Activity> activityStack = ActivityTracker.getActivityStack();
            // Walks the tracked activities from the last entry back to the first and restyles each
            // decor view.
            for (int i = activityStack.size() - 1; i >= 0; i--) {
                Activity activity = activityStack.get(i);
                FontUtils.applyFont(activity.getWindow().getDecorView(), font);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate uses classes from secondary dex files.
        MultiDex.install(this);
    }

    private void checkFirstInstall() {
        PackageManager pm = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Equal install and update times mean the app has not been updated since it was installed;
        // a failed lookup counts as not a first install.
        boolean success = (packageInfo != null) && (packageInfo.firstInstallTime == packageInfo.lastUpdateTime);
        setFirstInstall(success);
    }

    public static void setFirstInstall(boolean firstInstall) {
        if (App.firstInstall != firstInstall) {
            App.firstInstall = firstInstall;
        }
    }

    public static boolean isFirstInstall() {
        return firstInstall;
    }

    public static String getUA() {
        // Read from the http.agent system property; an empty or missing value is read again on
        // every call.
        if (TextUtils.isEmpty(App.sUA)) {
            App.sUA = System.getProperty("http.agent");
        }
        return App.sUA;
    }

    protected void initLibraries() {
        //按条件开启内存泄漏监测工具
        if (ScreenHelper.isSmallScreen()) {
            LeakMonitor.install(this);
        }

        //为StateSwitchLayout注入各状态的布局
        StateSwitchLayout.setBarUtils(BarUtils::apply);
        // Supplies the empty, error, loading and no-network layouts that StateSwitchLayout uses
        // for those states.
        StateSwitchLayout.setLayoutFactory(new LayoutFactory() {
            @Override
            public int getEmptyLayoutId() {
                return R.layout.state_empty;
            }

            @Override
            public int getErrorLayoutId() {
                return R.layout.state_error;
            }

            @Override
            public int getLoadingLayoutId() {
                return R.layout.state_loading;
            }

            @Override
            public int getNoNetLayoutId() {
                return R.layout.state_no_net;
            }
        });

        //全局播放器处理
        PlayerHelper.registerPlayerCallback();
        PlayerUtils.setToastHandler(ToastUtils::showToast);

        //全局网络监听处理
        NetStateReceiver.register(App.this);
        // The receiver is registered first; then this dispatcher subscribes to it and becomes the
        // target of addNetChangeListener and removeNetChangeListener.
        netStateListener = new NetStateDispatcher();
        NetStateReceiver.addListener(netStateListener);

        // Runs last and records whether this run follows a fresh install.
        checkFirstInstall();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        App.appContext = this;
        ActivityStack.init(this);

        // Before the privacy policy is agreed, every process takes this branch and continues into
        // the full setup below.
        if (!AppPrefs.isAgreePrivacyPolicyGuide()) {
            //未同意隐私政策的情况下
            //在9.0及以上版本中启动多进程 需要调用该方法为每个进程独立的webView添加后缀
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // setDataDirectorySuffix must be called before any WebView is created in the
                // process; here every process uses the package name as its suffix.
                WebView.setDataDirectorySuffix(App.appContext.getPackageName());
            }
        } else {
            boolean isMainProcess = ProcessUtils.isMainProcess(App.appContext);
            //在9.0及以上版本中启动多进程 需要调用该方法为每个进程独立的webView添加后缀
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // After agreement, each process gets its own suffix: the package name in the main
                // process and the process name elsewhere.
                String currentProcessName = isMainProcess ? App.appContext.getPackageName() : ProcessUtils.getCurrentProcessName(App.appContext);
                WebView.setDataDirectorySuffix(currentProcessName);
            }

            // The channel process only initialises push and statistics; other non-main processes
            // stop after setting the WebView suffix.
            if (ProcessUtils.isChannelProcess(App.appContext)) {
                SdkInitializer.initPushAndStats(this);
                return;
            }
            if (!isMainProcess) {
                return;
            }
        }
        // Preview mode turns on WebView remote debugging, the debug route tables and debug
        // logging.
        boolean debugPreviewEnv = PreviewMode.INSTANCE.isPreview();
        StethoHelper.initDebugTools(App.this);
        //开启测试环境webView调试
        if (PreviewMode.INSTANCE.isPreview()) {
            //使用chrome://inspect进行调试
            WebView.setWebContentsDebuggingEnabled(true);
        }
        if (debugPreviewEnv) {
            RouteBuilder.initRoutes();
            RouteBuilder.initInterceptors();
            RouteBuilder.initDebugRoutes();
        }
        RouteBuilder.init(App.this);
        // 日志配置
        LogConfig.getInstance()
                .setLevel(2)
                .setDebug(debugPreviewEnv)
                .apply();

        //注册app生命周期监听
        ActivityTracker.register(this);
        //注册音频页面生命周期
        AudioPlaybackManager.registerLifecycleCallbacks(this);
        //初始化其他三方库
        initLibraries();
        // The welcome SDK waits for privacy-policy agreement, unlike the libraries set up above.
        if (AppPrefs.isAgreePrivacyPolicyGuide()) {
            SdkInitializer.initWelcomeSdk(this);
        }
        NotchUtils.init(appContext);
        MobLink.setRestoreSceneListener(new MobLinkRestoreListener());

        //设置默认字体
        setAppFont("fonts/FZBIAOYSK.TTF");
    }

    @Override
    public void onLowMemory() {
        // Drops the image memory cache and pooled WebViews, and finishes every tracked activity
        // except the main one.
        super.onLowMemory();
        //内存低告警，尽最大努力释放内存
        ImageLoader.getInstance().clearMemoryCache();
        WebViewPool.getInstance().clearPool();
        ActivityTracker.finishAllExceptMain();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Once the UI is hidden, both caches are dropped; every level is still passed on to the
        // image loader's own trimming.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            ImageLoader.getInstance().clearMemoryCache();
            WebViewPool.getInstance().clearPool();
        }
        ImageLoader.getInstance().trimMemory(level);
    }

    /**
     * Delegates to ActivityTracker's long-background check, which needApplyWelcome uses.
     */
    public static boolean overOneHourInBg() {
        return ActivityTracker.isLongBackground();
    }

    /**
     * True when the content stack is empty, or when the app has been in the background a long time
     * and GuideActivity is not open.
     */
    public static boolean needApplyWelcome() {
        //返回栈是否为空
        boolean emptyStack = ActivityTracker.getContentStack().isEmpty();
        //引导页是否存在
        boolean hasOnGuidePage = ActivityTracker.hasActivity(GuideActivity.class);
        //栈被清空，或在后台待了超过一小时且不在引导页
        return emptyStack || (overOneHourInBg() && !hasOnGuidePage);
    }

    public static boolean needInjectWelcome() {
        return ActivityTracker.hasActivity(SplashActivity.class);
    }

    public static boolean canForceRefreshYaoW() {
        return ActivityTracker.isVeryLongBackground();
    }

    /**
     * Delegates to canForceRefreshYaoW, so both give the same answer.
     */
    public static boolean needSwitchToYaoWAndForceRefresh() {
        return canForceRefreshYaoW();
    }

    /**
     * A welcome is shown only when one applies and no SplashActivity is already open.
     */
    public static boolean needShowWelcome() {
        return needApplyWelcome() && !needInjectWelcome();
    }

    public static boolean isInBackground() {
        return ActivityTracker.isBackground();
    }

    public static boolean isNetConnected() {
        // Once true, the cached value is returned without a new check until setNetConnected(false)
        // resets it.
        if (!netConnected) {
            netConnected = NetUtils.isNetworkConnected();
            if (netConnected) {
                // A new connection sets is4GConnected and notifies the dispatcher for Wi-Fi or
                // mobile; any other type leaves both untouched.
                NetUtils.NetType type = NetUtils.getNetType(App.appContext);
                if (type == NetUtils.NetType.WIFI) {
                    is4GConnected = false;
                    if (netStateListener != null) {
                        netStateListener.handleWifiConnected();
                    }
                } else if (type == NetUtils.NetType.MOBILE) {
                    is4GConnected = true;
                    if (netStateListener != null) {
                        netStateListener.handleMobileConnected();
                    }
                }
            }
        }
        return netConnected;
    }

    public static void setNetConnected(boolean netConnected) {
        App.netConnected = netConnected;
    }

    public static boolean is4GConnected() {
        return is4GConnected;
    }

    public static void set4GConnected(boolean is4GConnected) {
        App.is4GConnected = is4GConnected;
    }

    public static String getAppFont() {
        return appFont;
    }

    public static boolean welcomeSdkInit = false;

    public WelcomeInfo getWelcomeInfo() {
        return welcomeInfo;
    }

    public void setWelcomeInfo(WelcomeInfo welcomeInfo) {
        this.welcomeInfo = welcomeInfo;
    }

    /**
     * Builds the default header for each SmartRefreshLayout and also gives the layout a
     * decelerating rebound.
     */
    private static RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {//全局设置Header
        layout.setReboundInterpolator(new DecelerateInterpolator());
        return new PaperClassicsHeader(context)
                .applySpinnerStyle(SpinnerStyle.Translate);
    }

    private static RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {//全局设置Footer
        layout.setReboundInterpolator(new DecelerateInterpolator());
        return new PaperClassicsFooter(context)
                .applySpinnerStyle(SpinnerStyle.Translate);
    }

    private static void initRefreshLayout(Context context, RefreshLayout layout) {
        // Marks every refresh layout's view with this fixed tag.
        layout.getLayout().setTag("close egg");
    }

    static {
        // Runs when the class loads, before any SmartRefreshLayout asks for a default header,
        // footer or initializer.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> createRefreshHeader(context, layout));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> createRefreshFooter(context, layout));
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> initRefreshLayout(context, layout));
    }


    static {
        Popup.addShowListener(popup -> onPopupShow(popup));
    }

    private static void onPopupShow(Popup popup) {
        // Each popup that is shown initialises PlayerUtils and attaches it to the popup's anchor,
        // its content and the top activity.
        PlayerUtils.init();
        PlayerUtils.attachPopup(popup.getAnchor(),
                popup.getContentView(),
                ActivityTracker.getTopActivity());
    }


    static {
        // Replaces RxJava's default handling of undeliverable errors, which would otherwise pass
        // them to the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(error -> handleRxError(error));
    }

    /**
     * RxJava全局错误处理
     */
    private static void handleRxError(Throwable e) {
        // As UndeliverableException is a wrapper, get the cause of it to get the "real" exception
        if (e instanceof UndeliverableException) {
            // Unwraps one level only; a wrapper without a cause leaves e null, which the final
            // null check covers.
            e = e.getCause();
        }
        if ((e instanceof IOException)) {
            // fine, irrelevant network problem or API that throws on cancellation
            return;
        }
        if (e instanceof InterruptedException) {
            // fine, some blocking code was interrupted by a dispose call
            return;
        }

        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.currentThread().getUncaughtExceptionHandler();
        // NullPointerException, IllegalArgumentException and IllegalStateException go to the
        // current thread's handler; without a handler, or for any other error, the stack trace is
        // only printed.
        if (uncaughtExceptionHandler != null) {
            if ((e instanceof NullPointerException) || (e instanceof IllegalArgumentException)) {
                // that's likely a bug in the application
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e);
                return;
            }
            if (e instanceof IllegalStateException) {
                // that's a bug in RxJava or in a custom operator
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e);
                return;
            }
        }
        if (e != null) {
            e.printStackTrace();
        }
    }

    /**
     * willRestoreScene returns PaperLinkActivity for every scene; the other two callbacks only log
     * the scene.
     */
    static class MobLinkRestoreListener implements RestoreSceneListener {

        @Override
        public void completeRestore(Scene scene) {
            Log.d(TAG, "completeRestore, " + scene);
        }

        @Override
        public void notFoundScene(Scene scene) {
            Log.d(TAG, "notFoundScene, " + scene);
        }

        @SuppressWarnings("rawtypes")
        @Override
        public Class willRestoreScene(Scene scene) {
            return PaperLinkActivity.class;
        }
    }
}
