package app.router;

import android.app.Application;
import android.content.Context;
import android.os.Parcelable;

import app.toast.ActivityStack;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's router, on ARouter. The build has no generated ARouter tables (no @Route), so
 * {@link #init(Application)} registers the route table below itself: each route string that
 * NavHelper, NavRouter and the splash open, under the screen of that name. A screen is named by
 * its class name and registered only when its class is in the build, so a screen that joins the
 * build later joins its route without a change here.
 * <p>
 * {@code RouteBuilder.instance().route(path).withX(key, value)....navigate()} opens a screen; an
 * object extra goes in as a Parcelable (or Serializable), which the screens read back from the
 * intent.
 */
public final class RouteBuilder {

    /** Route path and the screen it opens. */
    private static final String[][] ROUTES = {
            {"/Chronicle/ChronicleActivity", "cn.daltefen.shrd.ui.main.fragment.duku.ChronicleActivity"},
            {"/Knowledge/KnowledgeActivity", "cn.daltefen.shrd.ui.main.fragment.duku.KnowledgeActivity"},
            {"/daily/DailyDetailActivity", "cn.daltefen.shrd.ui.daily.DailyDetailActivity"},
            {"/feedback/FeedbackActivity", "cn.daltefen.shrd.ui.mine.setting.feedback.FeedbackActivity"},
            {"/home/MonthlyPdfActivity", "cn.daltefen.shrd.ui.main.pdf.MonthlyPdfActivity"},
            {"/home/report/ReportReasonActivity", "cn.daltefen.shrd.ui.base.report.ReportReasonActivity"},
            {"/home/search/SearchActivity", "cn.daltefen.shrd.ui.search.SearchActivity"},
            {"/main/MainActivity", "cn.daltefen.shrd.ui.main.MainActivity"},
            {"/mine/AboutActivity", "cn.daltefen.shrd.ui.mine.setting.adbout.AboutActivity"},
            {"/mine/ChangeCommonActivity", "cn.daltefen.shrd.ui.mine.userinfo.ChangeCommonActivity"},
            {"/mine/MyCommentActivity", "cn.daltefen.shrd.ui.mine.comment.MyCommentActivity"},
            {"/mine/PersonalHomeActivity", "cn.daltefen.shrd.ui.mine.personHome.PersonalHomeActivity"},
            {"/mine/accountsecurity/AccountSecurityActivity", "cn.daltefen.shrd.ui.mine.accountsecurity.AccountSecurityActivity"},
            {"/mine/collect/MyCollectActivity", "cn.daltefen.shrd.ui.mine.collect.MyCollectActivity"},
            {"/mine/history/HistoryActivity", "cn.daltefen.shrd.ui.mine.history.HistoryActivity"},
            {"/mine/privacysetting/PrivacySettingActivity", "cn.daltefen.shrd.ui.mine.privacysetting.PrivacySettingActivity"},
            {"/mine/message/MyMessageActivity", "cn.daltefen.shrd.ui.mine.message.MyMessageActivity"},
            {"/post/AccountPasswordLoginActivity", "cn.daltefen.shrd.ui.mine.registerNew.accountPasswordLogin.AccountPasswordLoginActivity"},
            {"/post/BindPhoneActivity", "cn.daltefen.shrd.ui.mine.registerNew.bindPhone.BindPhoneActivity"},
            {"/post/CancellationIdentityVerifyActivity", "cn.daltefen.shrd.ui.mine.setting.cancellationIdentityVerify.CancellationIdentityVerifyActivity"},
            {"/post/CitizensCallActivity", "cn.daltefen.shrd.ui.post.citizens.CitizensCallActivity"},
            {"/post/DraftRegulationActivity", "cn.daltefen.shrd.ui.post.citizens.DraftRegulationActivity"},
            {"/post/ForgetPasswordActivity", "cn.daltefen.shrd.ui.mine.registerNew.forgetPassword.ForgetPasswordActivity"},
            {"/post/IdentityVerifyActivity", "cn.daltefen.shrd.ui.mine.registerNew.identityVerify.IdentityVerifyActivity"},
            {"/post/NewsNormActivity", "cn.daltefen.shrd.ui.post.news.norm.NewsNormActivity"},
            {"/post/PhoneLoginAndRegisterActivity", "cn.daltefen.shrd.ui.mine.registerNew.phoneLoginAndRegister.PhoneLoginAndRegisterActivity"},
            {"/post/SetNewPasswordActivity", "cn.daltefen.shrd.ui.mine.registerNew.setNewPassword.SetNewPasswordActivity"},
            {"/post/SetNickNameActivity", "cn.daltefen.shrd.ui.mine.registerNew.setNickName.SetNickNameActivity"},
            {"/post/SideCommentActivity", "cn.daltefen.shrd.ui.web.sidecomment.SideCommentActivity"},
            {"/post/SubjectDetailActivity", "cn.daltefen.shrd.ui.post.subject.detail.SubjectDetailActivity"},
            {"/post/SubjectMoreActivity", "cn.daltefen.shrd.ui.post.subject.more.SubjectMoreActivity"},
            {"/post/VideoLiveActivity", "cn.daltefen.shrd.ui.post.live.video.video.VideoLiveActivity"},
            {"/post/VideoNormActivity", "cn.daltefen.shrd.ui.post.video.nom.VideoNormActivity"},
            {"/rdh/MyFollowActivity", "cn.daltefen.shrd.ui.main.fragment.rdh.MyFollowActivity"},
            {"/post/WorkbenchActivity", "cn.daltefen.shrd.ui.mine.workbench.WorkbenchActivity"},
            {"/post/atlas/comment/ImageAtlasCommentActivity", "cn.daltefen.shrd.ui.post.atlas.comment.ImageAtlasCommentActivity"},
            {"/post/atlas/ImageAtlasActivity", "cn.daltefen.shrd.ui.post.atlas.ImageAtlasActivity"},
            {"/scan/ScanActivity", "cn.daltefen.shrd.ui.zxing.ScanActivity"},
            {"/scan/WorkScanActivity", "cn.daltefen.shrd.ui.zxing.WorkScanActivity"},
            // The splash, re-shown with a link or push to replay (its injector reads those extras).
            {"/splash/WelcomeActivity", "cn.daltefen.shrd.ui.splash.welcome.SplashActivity"},
            {"/strd/mine/MeetingSignActivity", "cn.daltefen.shrd.ui.main.fragment.stmine.MeetingSignActivity"},
            {"/strd/mine/MyPerformDutiesActivity", "cn.daltefen.shrd.ui.main.fragment.stmine.MyPerformDutiesActivity"},
            {"/strd/mine/StandsForQRCodeActivity", "cn.daltefen.shrd.ui.main.fragment.stmine.StandsForQRCodeActivity"},
            {"/strd/mine/WatermarkWebActivity", "cn.daltefen.shrd.ui.main.fragment.stmine.WatermarkWebActivity"},
            {"/strd/mine/WorkNoticeActivity", "cn.daltefen.shrd.ui.main.fragment.stmine.WorkNoticeActivity"},
            {"/ui/mine/UserInfoActivity", "cn.daltefen.shrd.ui.mine.userinfo.UserInfoActivity"},
            {"/web/PrivacyPolicyActivity", "cn.daltefen.shrd.ui.web.privacy.PrivacyPolicyActivity"},
            {"/web/PrivacyPolicySysWebActivity", "cn.daltefen.shrd.ui.web.pcy.privacy.PrivacyPolicySysWebActivity"},
            {"/web/UserInstructionActivity", "cn.daltefen.shrd.ui.web.instruction.UserInstructionActivity"},
            {"/web/UserInstructionSysWebActivity", "cn.daltefen.shrd.ui.web.pcy.instruction.UserInstructionSysWebActivity"},
            {"/web/WebActivity", "cn.daltefen.shrd.ui.web.WebActivity"},
    };

    private static final RouteBuilder INSTANCE = new RouteBuilder();

    private RouteBuilder() {
    }

    public static RouteBuilder instance() {
        return INSTANCE;
    }

    /** Debug: logs each route. */
    public static void initRoutes() {
        ARouter.openLog();
    }

    /** Debug: prints the stack of a failed navigation. */
    public static void initInterceptors() {
        ARouter.printStackTrace();
    }

    /** Debug mode of the router. */
    public static void initDebugRoutes() {
        ARouter.openDebug();
    }

    /**
     * Registers the route table, one ARouter group per first path segment, then starts the router.
     * The groups go in before ARouter.init, together with ARouter's own service group (found on a
     * device by scanning the APK, which a JVM host can't do), so that init finds its interceptor
     * service.
     */
    public static void init(Application application) {
        Map<String, Map<String, Class<?>>> groups = new LinkedHashMap<>();
        for (String[] route : ROUTES) {
            Class<?> screen;
            try {
                screen = Class.forName(route[1]);
            } catch (ClassNotFoundException e) {
                continue;
            }
            String group = route[0].substring(1, route[0].indexOf('/', 1));
            Map<String, Class<?>> paths = groups.get(group);
            if (paths == null) {
                paths = new LinkedHashMap<>();
                groups.put(group, paths);
            }
            paths.put(route[0], screen);
        }
        try {
            LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
            for (Map.Entry<String, Map<String, Class<?>>> group : groups.entrySet()) {
                final String name = group.getKey();
                final Map<String, Class<?>> paths = group.getValue();
                LogisticsCenter.addRouteGroupDynamic(name, new IRouteGroup() {
                    @Override
                    public void loadInto(Map<String, RouteMeta> atlas) {
                        for (Map.Entry<String, Class<?>> path : paths.entrySet()) {
                            atlas.put(path.getKey(), RouteMeta.build(RouteType.ACTIVITY, path.getValue(), path.getKey(), name, -1, Integer.MIN_VALUE));
                        }
                    }
                });
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("route table", e);
        }
        ARouter.init(application);
    }

    public Request route(String path) {
        return new Request(ARouter.getInstance().build(path));
    }

    /** The same router and route under the names NavRouter calls. */
    public static RouteBuilder getInstance() {
        return INSTANCE;
    }

    public Request build(String path) {
        return route(path);
    }

    /** One navigation: the route and its extras. */
    public static final class Request {
        private final Postcard postcard;

        private Request(Postcard postcard) {
            this.postcard = postcard;
        }

        public Request withString(String key, String value) {
            postcard.withString(key, value);
            return this;
        }

        public Request withLong(String key, long value) {
            postcard.withLong(key, value);
            return this;
        }

        public Request withInt(String key, int value) {
            postcard.withInt(key, value);
            return this;
        }

        public Request withBoolean(String key, boolean value) {
            postcard.withBoolean(key, value);
            return this;
        }

        /** A Parcelable or Serializable value; null (or another type) puts nothing. */
        public Request withObject(String key, Object value) {
            if (value instanceof Parcelable) {
                postcard.withParcelable(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                postcard.withSerializable(key, (Serializable) value);
            }
            return this;
        }

        public Request withParcelable(String key, Parcelable value) {
            postcard.withParcelable(key, value);
            return this;
        }

        /** Opens the screen from the top activity (from the Application when there is none). */
        public Object navigate() {
            return postcard.navigation(ActivityStack.currentContext());
        }

        public Object navigation() {
            return navigate();
        }

        /** Opens the screen from context; callback hears whether it was found and when it arrived. */
        public Object navigate(Context context, NavCallback callback) {
            return postcard.navigation(context, callback);
        }
    }
}
