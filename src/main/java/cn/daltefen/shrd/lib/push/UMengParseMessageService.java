/*
 * Turns each raw Umeng message into a PushData and shows it as a notification. UmengPushMessage
 * parses the JSON body, and the result is logged. Its title, text and extra are then copied into
 * PushData, along with the source tag and the untouched body that NotificationBroadcast later
 * needs for click and dismiss tracking.
 */
package cn.daltefen.shrd.lib.push;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UmengMessageService;

import app.log.AppLogger;
import push.notify.NotificationHelper;
import util.PreviewMode;

import org.json.JSONObject;

/**
 * 接收友盟消息推送的Service
 */
public class UMengParseMessageService extends UmengMessageService {

    @Override
    public void onMessage(Context context, Intent intent) {

        try {
            // 透传的消息体
            String rawOrgBody = intent.getStringExtra("body");

            UmengPushMessage umengMessage = new UmengPushMessage(new JSONObject(rawOrgBody));
            // Preview mode logs only the raw body; otherwise the parsed fields are logged as well.
            if (PreviewMode.INSTANCE.isPreview()) {
                AppLogger.debugTag(PushHelper.TAG, rawOrgBody);
            } else {
                AppLogger.debugTag(PushHelper.TAG, "message=" + rawOrgBody);
                AppLogger.debugTag(PushHelper.TAG, "title=" + umengMessage.title);
                AppLogger.debugTag(PushHelper.TAG, "text=" + umengMessage.text);
                AppLogger.debugTag(PushHelper.TAG, "extra=" + umengMessage.extra);
            }

            PushHelper.PushData data = new PushHelper.PushData(umengMessage.title, umengMessage.text, umengMessage.extra);
            data.sourceSdk = "SOURCE_UMENG";
            data.pushOrgBody = rawOrgBody;

            NotificationHelper.showNotification(context, data);

        } catch (Exception e) {
            // Any failure, including an unparseable body, is logged and no notification is shown.
            AppLogger.errorTag(PushHelper.TAG, e.getMessage());
        }
    }
}
