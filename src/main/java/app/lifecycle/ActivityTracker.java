/*
 * Keeps static records of every live activity, fed by the lifecycle callbacks that register
 * installs. Created activities are appended to activityStack and, unless their class is one of the
 * transfer classes, to contentStack; entries leave both lists only when the activity is destroyed.
 * A started/stopped counter decides foreground and background, times how long the app stayed in
 * the background, and posts a foreground event on return. Weak references hold the current
 * activity and the last content activity, and the query and finish helpers read all of these
 * records.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import app.toast.ActivityStack;

import org.greenrobot.eventbus.EventBus;

import cn.daltefen.shrd.lib.link.LinkTransferActivity;
import cn.daltefen.shrd.lib.link.PaperLinkActivity;
import cn.daltefen.shrd.lib.push.PaperPushActivity;
import cn.daltefen.shrd.ui.main.MainActivity;
import cn.daltefen.shrd.ui.post.live.text.news.NewsTextActivity;
import cn.daltefen.shrd.ui.post.live.video.video.VideoLiveActivity;
import cn.daltefen.shrd.ui.post.news.norm.NewsNormActivity;
import cn.daltefen.shrd.ui.post.subject.detail.SubjectDetailActivity;
import cn.daltefen.shrd.ui.post.subject.more.SubjectMoreActivity;
import cn.daltefen.shrd.ui.post.video.nom.VideoNormActivity;
import cn.daltefen.shrd.ui.splash.welcome.SplashActivity;
import cn.daltefen.shrd.ui.web.WebActivity;

import com.mob.moblink.MobLinkActivity;

import event.AppEvents;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import player.PlayerUtils;

public abstract class ActivityTracker {
    /**
     * Raw list in creation order, so index 0 is the oldest activity still alive.
     */
    private static final List activityStack = new LinkedList<Activity>();//总页面堆栈
    /**
     * Holds every activity whose class is not in transferActivities, so pages such as MainActivity
     * or SplashActivity land here too.
     */
    private static final List contentStack = new LinkedList<Activity>();//只有内容页的堆栈
    private static final Class[] transferActivities = new Class[]{//启动中转页集中存放
            LinkTransferActivity.class, PaperLinkActivity.class, PaperPushActivity.class, MobLinkActivity.class};
    /**
     * Read only by finishDuplicates, to decide that the first copy of these classes survives.
     */
    private static final Class[] contentActivities = new Class[]{//内容页集中存放
            NewsNormActivity.class, VideoNormActivity.class, NewsTextActivity.class, VideoLiveActivity.class,
            SubjectDetailActivity.class, SubjectMoreActivity.class, WebActivity.class};
    private static WeakReference resumedRef;//当前页面
    private static WeakReference lastContentRef;//最后一个内容页面
    /**
     * Counts activities between onStart and onStop; when it drops to 0 the app is treated as
     * backgrounded.
     */
    private static int startedCount = 0;
    private static boolean inBackground = false;//app是否处于后台
    private static long backgroundSince = 0;//app处于后台的开始时间
    /**
     * Set when the app returns to the foreground, and reset to 0 on any start while already in the
     * foreground.
     */
    private static long backgroundDuration = 0;//app处于后台的时长
    /**
     * Holds the classes recorded by trackPage; it is emptied when the app goes to the background
     * and on a start from a zero count.
     */
    private static final HashSet visitedSet = new HashSet<>();

    /**
     * Classes are matched exactly with equals, so a subclass of a transfer class counts as
     * content. The loop does not stop early, and the result is false if any entry matches.
     */
    private static boolean isContentActivity(Activity activity) {//标识是否为内容页, 非中转页
        boolean res = true;
        for (Class transferActivity : transferActivities) {
            if (activity.getClass().equals(transferActivity))
                res = false;
        }
        return res;
    }

    public static boolean isRootActivity(Activity activity) {//判断是否为堆栈中的第一个页面
        List list = activityStack;
        // The activity must be non-null because equals is called on it; an empty stack gives
        // false.
        Activity entranceActivity = list.isEmpty() ? null : (Activity) list.get(0);
        return activity.equals(entranceActivity);//判断是否为Root页面, activityStack.get(0)
    }

    public static boolean isLastContentOf(Class activityClass) {//判断是否为最后一个内容页
        WeakReference ref = lastContentRef;
        if (ref != null) {
            Activity activity = (Activity) ref.get();
            if (activity != null)
                return activity.getClass().equals(activityClass);
        }
        return false;
    }

    public static boolean isLongBackground() {//长时间处于后台, 超半个小时
        // While still in the background, the time is measured live from backgroundSince; after a
        // return, the stored duration is used. The threshold is 30*60*1000 = 1,800,000 ms.
        long duration = inBackground ? System.currentTimeMillis() - backgroundSince : backgroundDuration;
        return duration >= 30 * 60 * 1000;
    }

    public static boolean isVeryLongBackground() {//处于后台超过2小时
        long duration = inBackground ? System.currentTimeMillis() - backgroundSince : backgroundDuration;
        // 120*60*1000 = 7,200,000 ms, which still fits in an int.
        return duration >= 120 * 60 * 1000;//2小时
    }

    private static void addActivity(Activity activity) {//保存到堆栈末尾
        activityStack.add(activity);
        if (isContentActivity(activity))//只有内容页需要保存
            contentStack.add(activity);
    }

    private static void removeActivity(Activity activity) {
        activityStack.remove(activity);
        if (isContentActivity(activity))//只有内容页需要保存
            contentStack.remove(activity);
    }

    /**
     * Uses an exact class match, so subclasses of activityClass are not found.
     */
    public static boolean hasActivity(Class activityClass) {
        for (Object element : activityStack) {
            Activity activity = (Activity) element;
            if (activity.getClass().equals(activityClass)) {
                return true;
            }
        }
        return false;
    }

    public static SplashActivity getSplashActivity() {
        SplashActivity res = null;
        for (Object element : activityStack) {
            Activity activity = (Activity) element;
            if (activity instanceof SplashActivity) {
                res = (SplashActivity) activity;
                break;
            }
        }
        return res;
    }

    /**
     * finishActivity only requests finishing; entries leave activityStack in onActivityDestroyed,
     * so this loop still visits every element.
     */
    public static void finishAllOf(Class activityClass) {
        for (Object element : activityStack) {
            Activity activity = (Activity) element;
            if (activity.getClass().equals(activityClass)) {
                finishActivity(activity);
            }
        }
    }

    public static void finishAllExceptMain() {//关闭除栈顶页面和MainActivity以外的所有页面
        for (Object element : activityStack) {
            Activity activity = (Activity) element;
            // getTopActivity is evaluated for each element; the top activity and every
            // MainActivity instance are left open.
            if (activity != getTopActivity() && !activity.getClass().equals(MainActivity.class)) {
                finishActivity(activity);
            }
        }
    }

    public static void finishDuplicates(Class activityClass) {//同类页面只保留最后一个; 内容页还保留第一个
        // Works on a copy of contentStack, so transfer activities are never counted and the list
        // being walked is not changed while looping.
        List<Activity> stack = new LinkedList<Activity>(contentStack);//复制一份
        List<Activity> duplicates = new ArrayList<Activity>();
        for (Object element : stack) {
            Activity activity = (Activity) element;
            if (activity.getClass().equals(activityClass)) {
                duplicates.add(activity);
            }
        }
        // With zero or one match there is nothing to finish.
        if (duplicates.size() <= 1) return;
        Activity last = duplicates.get(duplicates.size() - 1);//最后一个
        Activity first = duplicates.get(0);//第一个
        boolean isContentOfFirst = false;
        for (Class contentActivity : contentActivities) {
            if (contentActivity.equals(activityClass)) {
                isContentOfFirst = true;
                break;
            }
        }
        // Example: with copies A1, A2, A3 of a class listed in contentActivities, A3 is last and
        // A1 is first, so only A2 is finished. For an unlisted class, both A1 and A2 are finished.
        for (Object element : duplicates) {
            Activity duplicate = (Activity) element;
            if (!duplicate.equals(last)) {
                if (!duplicate.equals(first))
                    finishActivity(duplicate);
                else {
                    if (!isContentOfFirst)
                        finishActivity(duplicate);
                }
            }
        }
    }

    public static Activity getTopActivity() {//优先返回最近一次记录的当前页面, 否则返回堆栈中最后一个页面
        // The weak reference may already be cleared. In that case the method falls back to the
        // most recently created activity still in the stack, or returns null when the stack is
        // empty.
        Activity activity = resumedRef != null ? (Activity) resumedRef.get() : null;
        if (activity != null) {
            return activity;
        }
        List list = activityStack;
        return list.isEmpty() ? null : (Activity) list.get(list.size() - 1);
    }

    public static boolean isBackground() {
        return inBackground;
    }

    public static void finishActivity(Activity activity) {
        // Null is ignored; finishAfterTransition lets any exit transition run before the activity
        // finishes.
        if (activity != null) ActivityCompat.finishAfterTransition(activity);
    }

    public static void clearCaches() {
        ActivityStack.clear();
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes alter the tracking state.
     */
    public static List getActivityStack() {
        return activityStack;
    }

    public static List getContentStack() {
        return contentStack;
    }

    private static final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Runs before the new activity is added, so getTopActivity still returns the previous
            // page, whose player is released here.
            Activity resumedActivity = getTopActivity();
            if (resumedActivity != null) {//新页面创建时处理上一个页面
                PlayerUtils.releasePlayer(resumedActivity);
            }
            addActivity(activity);
            saveCurrent(activity);
            saveLastContent(activity);
        }

        public void onActivityStarted(Activity activity) {
            saveCurrent(activity);
            saveLastContent(activity);
            // Taken only when onActivityStopped earlier brought the count to 0. In that case the
            // background time is stored and a foreground event is posted on the default EventBus.
            if (inBackground) {//前后台切换(热启动)
                System.out.println("sIsBackground = false");
                inBackground = false;
                backgroundDuration = System.currentTimeMillis() - backgroundSince;//从后台回到前台, 得到后台时长
                AppEvents appEvents = AppEvents.createForegroundEvent();
                EventBus.getDefault().post(appEvents);
            } else {
                backgroundDuration = 0;
                // A start with a zero count while not in the background means no activity had been
                // started yet, so the visited pages are reset.
                if (startedCount == 0)
                    visitedSet.clear();
            }
            startedCount++;
        }

        public void onActivityResumed(Activity activity) {
            saveCurrent(activity);
            saveLastContent(activity);
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
            // Each stop pairs with an earlier start; when the last one drops the count to 0, the
            // moment is recorded as the start of the background period.
            startedCount--;
            if (startedCount == 0) {//所有页面都已stop, app进入后台
                System.out.println("sIsBackground = true");
                inBackground = true;
                backgroundSince = System.currentTimeMillis();//记录成为后台的时间
                visitedSet.clear();
            }
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityDestroyed(Activity activity) {
            removeActivity(activity);
        }
    };

    private static void saveCurrent(Activity activity) {
        // Replaces the reference only for a different activity or a cleared one, so repeated
        // callbacks from the same page create no new WeakReference.
        if ((resumedRef == null) || !activity.equals(resumedRef.get()))
            resumedRef = new WeakReference(activity);
    }

    private static void saveLastContent(Activity activity) {
        if ((lastContentRef == null) || !activity.equals(lastContentRef.get()))
            if (isContentActivity(activity))
                lastContentRef = new WeakReference(activity);
    }

    public static void trackPage(Class activityClass) {//记录本次前台期间访问过的页面
        visitedSet.add(activityClass);
    }

    public static void startActivity(Class activityClass) {//从当前页面打开, 没有页面时不打开
        Activity activity = getTopActivity();
        // Uses the top activity as the context; when no activity is tracked, the call does
        // nothing.
        if (activity != null) activity.startActivity(new android.content.Intent(activity, activityClass));
    }

    public static void register(Application application) {
        // Nothing is tracked until this is called with the Application.
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }
}
