/*
 * Handles taps and dismissals of push notifications. The intent carries a PushData under MSG and
 * an int ACTION, where 10 opens PaperPushActivity and 11 only records the dismissal. For messages
 * from the Umeng source, both cases first report the event to Umeng's tracker.
 */
package cn.daltefen.shrd.lib.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import app.log.AppLogger;

import org.json.JSONObject;

/**
 * 推送消息的广播接收
 */
public class NotificationBroadcast extends BroadcastReceiver {
    public final static String TAG = NotificationBroadcast.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        PushHelper.PushData data = intent.getParcelableExtra("MSG");

        // A missing ACTION defaults to -1, which matches no case, so nothing happens.
        int action = intent.getIntExtra("ACTION", -1);
        try {
            switch (action) {
                case 10:

                    AppLogger.debugTag(TAG,"click notification");

                    if (PushHelper.isUmengSource(data.sourceSdk)) {
                        // If pushOrgBody is not valid JSON, the exception jumps to the catch
                        // below, so the activity is not started.
                        UTrack.getInstance(context)
                                .trackMsgClick(
                                        new UMessage(new JSONObject(data.pushOrgBody)));
                    }

                    Intent intent1=new Intent(context, PaperPushActivity.class);
                    // NEW_TASK is required because a receiver's context is not an Activity.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent1.putExtra("key_push_data", data);
                    context.startActivity(intent1);
                    break;
                case 11:
                    AppLogger.debugTag(TAG,"dismiss notification");

                    if (PushHelper.isUmengSource(data.sourceSdk)) {// 查看消息（dismiss）这里需要参数是原始的数据
                        UTrack.getInstance(context)
                                .trackMsgDismissed(
                                        new UMessage(new JSONObject(data.pushOrgBody)));
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
