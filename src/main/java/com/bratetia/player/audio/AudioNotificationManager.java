/*
 * Keeps one ongoing custom notification for audio playback that several audio views share, each
 * drawing itself in through showNotificationWithCover or showNotification. The views form a stack
 * of weak references, and the top one owns the notification: only the top may change the cover or
 * the target activity, and detaching the top makes the next one redraw. buildNotification creates
 * the RemoteViews, the Notification and the broadcast receiver together on first use, and
 * detachView tears all three down once the stack is empty. Button taps come back as broadcasts
 * that the receiver passes to every listener along with the current top view. RemoteViews keeps
 * each setter call as an action, so the clear methods strip earlier actions by reflection before
 * new values are set.
 */
package com.bratetia.player.audio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bratetia.player.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

import app.player.IjkPlayerImpl;

public class AudioNotificationManager {

    /**
     * Broadcast actions carried by the play/pause, next and close button intents; the receiver
     * switches on the same strings, so both sides must change together.
     */
    private static final String CLICK_START = "PP_ACTION_CLICK_START";
    private static final String CLICK_NEXT = "PP_ACTION_CLICK_NEXT";
    private static final String CLICK_CLOSE = "PP_ACTION_CLICK_CLOSE";
    /**
     * One fixed id, so every notify and cancel replaces or removes the same single notification.
     */
    private static final int NOTIFICATION_ID = 2;
    private static final String NOTIFICATION_CHANNEL_ID = "thepapercnAudio";
    private static final String NOTIFICATION_CHANNEL_NAME = "\u901a\u77e5\u680f\u97f3\u9891\u64ad\u653e\u5668";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile AudioNotificationManager sInstance;
    /**
     * These three are built together by buildNotification and cleared together by detachView, so
     * whenever remoteViews is non-null the other two are as well.
     */
    private Notification notification;
    private RemoteViews remoteViews;
    private NotificationManager notificationManager;
    /** 点击事件的广播接收器是否已注册 */
    private boolean receiverRegistered;
    /**
     * Called in registration order on each button broadcast; ArrayList keeps duplicates, so a
     * listener added twice is called twice.
     */
    private final ArrayList<AudioActionListener> listeners = new ArrayList<>();
    /**
     * Stack of WeakReference<PPAudioView> with the last element on top; the manager holds no
     * strong reference, and entries whose view was collected are pruned by removeView.
     */
    private final ArrayList views = new ArrayList();

    private AudioNotificationManager() {
    }

    /**
     * Double-checked lazy singleton that locks on the IjkPlayerImpl class object.
     */
    public static AudioNotificationManager getInstance() {
        if (sInstance == null) {
            synchronized (IjkPlayerImpl.class) {
                if (sInstance == null) {
                    sInstance = new AudioNotificationManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Unregisters any earlier registration first, so the receiver is registered at most once even
     * when buildNotification runs again.
     */
    private void registerReceiver2(Context context) {
        if (receiverRegistered) {
            unregisterReceiver2(context);
        }
        // 对点击消息的注册
        IntentFilter filter = new IntentFilter();
        filter.addAction(CLICK_START);
        filter.addAction(CLICK_NEXT);
        filter.addAction(CLICK_CLOSE);
        // 通过 Application 的 Context 来对 BroadcastReceiver 来进行注册
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the flag form is used; RECEIVER_NOT_EXPORTED keeps other apps from
            // delivering these actions to the receiver.
            context.getApplicationContext().registerReceiver(actionReceiver, filter,
                Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.getApplicationContext().registerReceiver(actionReceiver, filter);
        }
        receiverRegistered = true;
    }

    /**
     * Uses the application context because that is where registerReceiver2 registered the
     * receiver.
     */
    private void unregisterReceiver2(Context context) {
        if (receiverRegistered) {
            receiverRegistered = false;
            context.getApplicationContext().unregisterReceiver(actionReceiver);
        }
    }

    /**
     * Returns null when the stack is empty or when the top view has been collected; a collected
     * top is not skipped over to reach a live entry below it.
     */
    private PPAudioView peekAudioView() {
        int size = views.size();
        if (size > 0) {
            return ((WeakReference<PPAudioView>) views.get(size - 1)).get();
        }
        return null;
    }

    private void pushAudioView(PPAudioView audioView) {
        // 进栈前先移除相同的界面，避免栈中有多个相同的
        removeView(audioView);
        // Appending makes this view the new top.
        views.add(new WeakReference<>(audioView));
    }

    /**
     * Drops every entry for this view and also every entry whose view was collected; called with
     * null, it removes only the cleared entries.
     */
    private void removeView(PPAudioView view) {
        Iterator it = views.iterator();
        while (it.hasNext()) {
            WeakReference<PPAudioView> ref = (WeakReference<PPAudioView>) it.next();
            if (view == ref.get() || ref.get() == null) {
                it.remove();
            }
        }
    }

    /**
     * Reads the top before removal so it can tell whether the detached view was the one being
     * shown.
     */
    public void detachView(PPAudioView view) {
        PPAudioView pv = peekAudioView();
        removeView(view);
        // Last view gone: the notification is cancelled, the receiver is unregistered and the
        // built objects are dropped, so the next show rebuilds everything from scratch.
        if (views.size() == 0) {
            if (notificationManager != null) {
                notificationManager.cancel(NOTIFICATION_ID);
            }
            // view must be non-null here, because its context is used to unregister.
            unregisterReceiver2(view.getContext());
            remoteViews = null;
            notification = null;
            notificationManager = null;
        } else if (view == pv) {
            updateNotification();
        }
    }


    /**
     * Builds on first use, which also registers the receiver, and returns the single shared
     * instance that later updates change and post again.
     */
    public Notification getNotification(Context context) {
        if (notification == null) {
            buildNotification(context);
        }
        return notification;
    }

    /**
     * Asks the top view to refresh using its current paused state; nothing happens when the stack
     * is empty or its top was collected.
     */
    public void updateNotification() {
        PPAudioView pvv = peekAudioView();
        if (pvv != null) {
            System.out.println("updateAudioNotification updateAudioNotification " + pvv.isPaused());
            pvv.updateNotification(pvv.isPaused());
        }
    }

    /**
     * Returns true only when pvv was already on top before the call. Example: with the stack [A],
     * showing B returns false and leaves [A, B]; showing B again returns true.
     */
    public boolean showNotificationWithCover(PPAudioView pvv, boolean isPause, Class activityClass, boolean hasCover) {
        System.out.println("pvv = " + pvv + ", isPause = " + isPause + ", activityClass = " + activityClass
            + ", haveCover = " + hasCover);
        // Any missing piece, an empty stack included, triggers a full rebuild, which resets the
        // cover, the click targets and the receiver.
        if (remoteViews == null || notification == null || peekAudioView() == null) {
            System.out.println("mRemoteViews = " + remoteViews + ", mNotification = " + notification
                + ", peekAudioReference() = " + peekAudioView());

            buildNotification(pvv.getContext());
        }

        // 暂停时，不是栈顶的界面不更新通知
        if (isPause && pvv != peekAudioView() && peekAudioView() != null) {
            System.out.println("isPause && pvv != peekAudioReference() && peekAudioReference() != null");
            return false;
        }

        // When paused the button shows the start icon and when playing it shows the pause icon, so
        // it offers the opposite action; the next icon depends on whether the view is floating.
        int srcStart = isPause ? R.drawable.pp_audio_notification_start : R.drawable.pp_audio_notification_pause;
        int srcNext = pvv.isFloating() ? R.drawable.pp_audio_notification_next_s : R.drawable.pp_audio_notification_next_n;
        if (R.drawable.pp_audio_notification_start == srcStart) {
            System.out.println("srcStart = pp_audio_notification_start");
        } else {
            System.out.println("srcStart = pp_audio_notification_pause");
        }

        // 重新设置开始暂停按钮、下一首按钮的图片和标题
        clearUpdateActions();
        // The old start, next and title actions were stripped just above, so these three setters
        // replace the earlier values instead of piling up.
        remoteViews.setImageViewResource(R.id.pp_audio_notification_button_start, srcStart);
        remoteViews.setImageViewResource(R.id.pp_audio_notification_button_next, srcNext);
        remoteViews.setTextViewText(R.id.pp_audio_notification_title, pvv.getTitle());
        // Computed before pushAudioView, so it tells whether pvv was on top on entry.
        boolean front = pvv == peekAudioView();
        // 如果当前展示的前台页面不是 来自于音频界面的，更新 intent
        if (!front) {
            // Only a view that is newly taking the top rebinds the tap target; with hasCover false
            // the cover falls back to the default icon, otherwise the current cover image stays.
            bindActivityIntent(pvv.getContext(), activityClass);
            if (!hasCover) {
                clearCoverActions();
                remoteViews.setImageViewResource(R.id.pp_audio_notification_cover, R.drawable.pp_audio_notification_icon);
            }
        }

        // Pushing makes pvv the top, which setCoverResource, setCoverBitmap and updateActivity
        // then accept.
        pushAudioView(pvv);
        // Posting again with the same id and object updates the notification in place.
        notificationManager.notify(NOTIFICATION_ID, notification);
        return front;
    }

    /**
     * Ignored until a notification is built and for any view other than the top; the old cover
     * action is removed first so only one remains.
     */
    public void setCoverResource(PPAudioView pvv, int resId) {
        if (remoteViews == null) {
            return;
        }
        if (pvv != peekAudioView()) {
            return;
        }
        clearCoverActions();
        remoteViews.setImageViewResource(R.id.pp_audio_notification_cover, resId);
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Follows the same rules as setCoverResource, with a bitmap in place of a drawable id.
     */
    public void setCoverBitmap(PPAudioView pvv, Bitmap bitmap) {
        if (remoteViews == null) {
            return;
        }
        if (pvv != peekAudioView()) {
            return;
        }
        clearCoverActions();
        remoteViews.setImageViewBitmap(R.id.pp_audio_notification_cover, bitmap);
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Retargets the tap intent, and only for the top view, then posts the notification again.
     */
    public void updateActivity(PPAudioView pvv, Class activityClass) {
        if (remoteViews == null) {
            return;
        }
        if (pvv != peekAudioView()) {
            return;
        }
        bindActivityIntent(pvv.getContext(), activityClass);
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    public void addListener(AudioActionListener listener) {
        listeners.add(listener);
    }

    public void removeListener(AudioActionListener listener) {
        listeners.remove(listener);
    }

    /**
     * Treats the view as having no cover, so a view that newly takes the top resets the cover to
     * the default icon.
     */
    void showNotification(PPAudioView pvv, boolean isPause, Class activityClass) {
        showNotificationWithCover(pvv, isPause, activityClass, false);
    }

    /**
     * 清除包含响应事件的Actions
     */
    private void clearClickActions() {
        if (remoteViews == null) return;
        try {
            // Reads the private action list of RemoteViews through reflection; any exception is
            // logged and ends the scan, leaving the list as it stands at that point.
            Field mActions = remoteViews.getClass().getDeclaredField("mActions");
            mActions.setAccessible(true);
            Object o = mActions.get(remoteViews);
            ArrayList actionList = (ArrayList) o;
            Iterator<Parcelable> it = actionList.iterator();
            while (it.hasNext()) {
                Parcelable p = it.next();
                Parcel parcel = Parcel.obtain();
                // Each action is written to a Parcel only so its leading int can be read and
                // compared against view ids.
                p.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                // Any action whose leading int equals the panel id is removed; in this class only
                // setOnClickPendingIntent targets the panel.
                int tag = parcel.readInt();
                //移除setOnClickPendingIntent
                if (tag == R.id.pp_audio_notification_panel) {
                    it.remove();
                }
                parcel.recycle();
            }
        } catch (Exception e) {
            Log.e("clearActionForClick", e.toString());
        }
    }


    /**
     * 清除封面图片的Actions
     */
    private void clearCoverActions() {
        if (remoteViews == null) return;
        try {
            Field mActions = remoteViews.getClass().getDeclaredField("mActions");
            mActions.setAccessible(true);
            Object o = mActions.get(remoteViews);
            ArrayList actionList = (ArrayList) o;
            Iterator<Parcelable> it = actionList.iterator();
            while (it.hasNext()) {
                Parcelable p = it.next();
                Parcel parcel = Parcel.obtain();
                p.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                int tag = parcel.readInt();
                // The string that follows the id is compared with setter method names, so only the
                // image actions on the cover are removed.
                String className = parcel.readString();
                //移除setImageResource和setImageBitmap
                if (tag == R.id.pp_audio_notification_cover) {
                    if (TextUtils.equals(className, "setImageResource")) {
                        it.remove();
                    } else if (TextUtils.equals(className, "setImageBitmap")) {
                        it.remove();
                    }
                }
                parcel.recycle();
            }
        } catch (Exception e) {
            Log.e("clearActionForCover", e.toString());
        }
    }

    /**
     * 清除开始按钮、下一首按钮图片和标题的Actions
     */
    private void clearUpdateActions() {
        if (remoteViews == null) return;
        try {
            Field mActions = remoteViews.getClass().getDeclaredField("mActions");
            mActions.setAccessible(true);
            Object o = mActions.get(remoteViews);
            ArrayList actionList = (ArrayList) o;
            Iterator<Parcelable> it = actionList.iterator();
            while (it.hasNext()) {
                Parcelable p = it.next();
                Parcel parcel = Parcel.obtain();
                p.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                int tag = parcel.readInt();
                // Strips the image actions of the two buttons and the text action of the title,
                // leaving their click intents in place.
                String className = parcel.readString();
                //移除setImageResource和setText
                if (tag == R.id.pp_audio_notification_button_start) {
                    if (TextUtils.equals(className, "setImageResource")) {
                        it.remove();
                    }
                } else if (tag == R.id.pp_audio_notification_button_next) {
                    if (TextUtils.equals(className, "setImageResource")) {
                        it.remove();
                    }
                } else if (tag == R.id.pp_audio_notification_title) {
                    if (TextUtils.equals(className, "setText")) {
                        it.remove();
                    }
                }
                parcel.recycle();
            }
        } catch (Exception e) {
            Log.e("clearActionForUpdate", e.toString());
        }
    }

    /**
     * 通知栏被点击事件的接收器
     */
    private final BroadcastReceiver actionReceiver = new BroadcastReceiver() {

        // Each listener receives the top view as it stands when the broadcast arrives, which is
        // null if the stack is empty or its top was collected; unknown and null actions are
        // ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action == null) return;
            switch (action) {
                case CLICK_START:
                    for (AudioActionListener listener : listeners) {
                        listener.onPlayClick(peekAudioView());
                    }
                    break;

                case CLICK_NEXT:
                    for (AudioActionListener listener : listeners) {
                        listener.onNextClick(peekAudioView());
                    }
                    break;
                case CLICK_CLOSE:
                    for (AudioActionListener listener : listeners) {
                        listener.onCloseClick(peekAudioView());
                    }
                    break;
            }
        }
    };

    /** create builder */
    private NotificationCompat.Builder createBuilder(NotificationManager manager, Context context) {
        // From Android 8 a notification must name a channel; creating a channel again with an id
        // that already exists does not make a second one.
        NotificationCompat.Builder builder;
        // 适配android8.0的通知栏新特性
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 创建通知渠道  NOTIFICATION_CHANNEL_ID:渠道号  NOTIFICATION_CHANNEL_NAME：名字
            NotificationChannel channel =
                new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            // Vibration and sound are turned off on the channel, so posting the notification again
            // stays silent.
            channel.enableVibration(false);
            channel.setSound(null, null);
            manager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
        } else {
            // Channels do not exist before Android 8, so the constructor without a channel is
            // used.
            builder = new NotificationCompat.Builder(context);
        }
        return builder;
    }

    /**
     * 绑定打开的Activity
     */
    private void bindActivityIntent(Context context, Class cls) {
        // 点击通知栏时打开查看播放的音频信息的界面
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // Mimics a launcher start aimed at an explicit component; NEW_TASK is needed because the
        // start comes from outside any activity.
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(context, cls));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_IMMUTABLE is only added from API 23, where the flag exists.
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Drops the previous panel click action before adding the new one, and sets the same
        // intent as contentIntent so tapping the notification itself opens the activity too.
        clearClickActions();
        remoteViews.setOnClickPendingIntent(R.id.pp_audio_notification_panel, pendingIntent);
        // Requires a built notification; both callers reach here only after buildNotification or a
        // remoteViews check.
        notification.contentIntent = pendingIntent;

    }

    private void buildNotification(Context context) {
        // Always creates fresh objects, which discards every earlier RemoteViews action; the cover
        // starts as the default icon.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        remoteViews = new RemoteViews(context.getPackageName(), R.layout.pp_view_audio_notification);
        remoteViews.setImageViewResource(R.id.pp_audio_notification_cover, R.drawable.pp_audio_notification_icon);

        // The three button intents share request code 0 but differ in action, so they resolve to
        // distinct PendingIntents and each broadcast carries its own action to the receiver.
        Intent startIntent = new Intent(CLICK_START);
        PendingIntent startPendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            startPendingIntent = PendingIntent.getBroadcast(context, 0, startIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            startPendingIntent = PendingIntent.getBroadcast(context, 0, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        remoteViews.setOnClickPendingIntent(R.id.pp_audio_notification_button_start, startPendingIntent);

        Intent nextIntent = new Intent(CLICK_NEXT);
        PendingIntent nextPendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            nextPendingIntent = PendingIntent.getBroadcast(context, 0, nextIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            nextPendingIntent = PendingIntent.getBroadcast(context, 0, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        remoteViews.setOnClickPendingIntent(R.id.pp_audio_notification_button_next, nextPendingIntent);

        Intent closeIntent = new Intent(CLICK_CLOSE);
        PendingIntent closePendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            closePendingIntent = PendingIntent.getBroadcast(context, 0, closeIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            closePendingIntent = PendingIntent.getBroadcast(context, 0, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        remoteViews.setOnClickPendingIntent(R.id.pp_audio_notification_button_close, closePendingIntent);

        // The same RemoteViews serves as both the collapsed and the expanded layout, so one update
        // changes both.
        notification = createBuilder(notificationManager, context)
            .setCustomContentView(remoteViews)
            .setCustomBigContentView(remoteViews)
            .setSmallIcon(R.drawable.pp_audio_small_icon)
            .setDefaults(0)
            .build();
        // Assignment rather than OR replaces whatever flags the builder set, leaving only the
        // ongoing flag.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        registerReceiver2(context);

    }

    /**
     * 对播放器点击事件的回调
     */
    interface AudioActionListener {
        /**
         * 播放或暂停的点击
         *
         * @param pvv 所绑定的音频视图
         */
        void onPlayClick(PPAudioView pvv);

        /**
         * 播放的下一首的点击
         *
         * @param pvv 所绑定的音频视图
         */
        void onNextClick(PPAudioView pvv);

        /**
         * 播放的关闭的
         *
         * @param pvv 所绑定的音频视图
         */
        void onCloseClick(PPAudioView pvv);
    }


}
