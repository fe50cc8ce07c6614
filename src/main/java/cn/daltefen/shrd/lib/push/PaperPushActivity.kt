/*
 * Turns a push notification into app navigation. It accepts push data by two paths: a PushData
 * parcel under key_push_data in the launch intent extras, or a JSON message body handed to
 * onMessage, which is parsed into PushData. Both paths pass the result to
 * LaunchSwitcher.switchByPush and then schedule the activity to close after one second, and
 * onPause schedules the same close.
 */
package cn.daltefen.shrd.lib.push

import android.content.Intent
import android.os.Bundle

import com.umeng.message.UmengNotifyClickActivity

import org.json.JSONObject

import app.launch.LaunchSwitcher
import app.log.AppLogger
import app.rx.RxHelper

/**
 * desc   :   接收推送，消息跳转，转换意图
 */
class PaperPushActivity : UmengNotifyClickActivity() {

    companion object {
        private val TAG = PaperPushActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.debugTag(TAG, "onCreate")
        if (intent != null && intent.extras != null) {
            val pushData: PushHelper.PushData? = intent.extras!!.getParcelable("key_push_data")
            if (pushData != null) {
                LaunchSwitcher.getInstance().switchByPush(pushData)
                finishDelayed(1)
            }
        }
    }

    override fun onMessage(intent: Intent) {
        super.onMessage(intent)
        AppLogger.debugTag(TAG, "onMessage")

        try {
            val body = intent.getStringExtra("body")
            // If parsing or routing throws, the catch only logs it, and finally still schedules
            // the close so the activity does not stay open.
            val msg = UmengPushMessage(JSONObject(body))
            AppLogger.debugTag(
                PushHelper.TAG,
                """
                    message=$body
                    title= ${msg.title}
                    text=${msg.text} 
                    extra=${msg.extra}
                    msg:${msg.toString()}
                """.trimIndent()
            )
            val pushData = PushHelper.PushData(msg.title, msg.text, msg.extra)
            // The raw JSON string is kept alongside the parsed fields.
            pushData.pushOrgBody = body
            // 转换意图，跳转新页面
            LaunchSwitcher.getInstance().switchByPush(pushData)
        } catch (e: Exception) {
            AppLogger.errorTag(PushHelper.TAG, e)
        } finally {
            finishDelayed(1)
        }
    }

    override fun onPause() {
        super.onPause()
        finishDelayed(1)
    }

    private fun finishDelayed(second: Int) {
        RxHelper.delaySeconds(second.toLong()) { finish() }
    }
}
