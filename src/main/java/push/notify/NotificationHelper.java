package push.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.daltefen.shrd.R;
import cn.daltefen.shrd.lib.push.NotificationBroadcast;
import cn.daltefen.shrd.lib.push.PushHelper;

import java.util.Random;

public abstract class NotificationHelper {
    public static PendingIntent createPrimaryIntent(Context context, PushHelper.PushData pushData) {
        Intent intent = new Intent();
        intent.setClass(context, NotificationBroadcast.class);
        intent.putExtra("MSG", pushData);
        intent.putExtra("ACTION", 10);
        // The request code comes from the current time and is always even; 268435456 is FLAG_CANCEL_CURRENT, so a
        // matching pending intent is cancelled and replaced. FLAG_IMMUTABLE: Android 12+ (targetSdk
        // 34) requires a pending intent to say whether it is mutable.
        return PendingIntent.getBroadcast(context, (int) System.currentTimeMillis() * 2, intent, 268435456 | PendingIntent.FLAG_IMMUTABLE);
    }

    public static PendingIntent createSecondaryIntent(Context context, PushHelper.PushData pushData) {
        Intent intent = new Intent();
        intent.setClass(context, NotificationBroadcast.class);
        intent.putExtra("MSG", pushData);
        intent.putExtra("ACTION", 11);
        // Extras do not distinguish pending intents, so this request code is always odd, keeping it
        // apart from the even primary ones whatever millisecond either was made in.
        return PendingIntent.getBroadcast(context, (int) System.currentTimeMillis() * 2 + 1, intent, 268435456 | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void showNotification(Context context, PushHelper.PushData pushData) {
        // A random id makes each push its own notification instead of replacing the previous one.
        int notificationId = new Random(System.nanoTime()).nextInt();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        if (notificationManager != null) {
            Notification.Builder builder;
            // From API 26 a notification must be posted on a channel.
            if (Build.VERSION.SDK_INT >= 26) {
                notificationManager.createNotificationChannel(new NotificationChannel("jiupaitong", context.getString(R.string.g), 4));
                builder = new Notification.Builder(context, "jiupaitong");
            } else {
                builder = new Notification.Builder(context);
            }
            builder.setContentTitle(pushData.title).setContentText(pushData.message).setTicker(pushData.title).setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.C).setAutoCancel(true);
            Notification notification = builder.build();
            // Dismissing sends ACTION 11 and tapping sends ACTION 10 to NotificationBroadcast,
            // both with the push data.
            notification.deleteIntent = createSecondaryIntent(context, pushData);
            notification.contentIntent = createPrimaryIntent(context, pushData);
            notificationManager.notify(notificationId, notification);
        }
    }
}
