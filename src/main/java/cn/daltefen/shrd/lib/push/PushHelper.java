/*
 * Sets up push delivery and defines the message record passed between push components.
 * PushRegistrar.initPush registers with Umeng only once per process and routes incoming Umeng
 * messages to UMengParseMessageService. On success in the main process, it stores and uploads the
 * device token; it also registers the Xiaomi channel, and the Huawei channel on API 24 and above.
 * startPush forwards an app-start signal to the Umeng agent. PushData is the Parcelable carrier
 * that the message service builds and NotificationBroadcast reads back.
 */
package cn.daltefen.shrd.lib.push;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.daltefen.shrd.App;
import cn.daltefen.shrd.network.PaperService;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import app.log.AppLogger;
import app.net.ServiceFactory;
import app.rx.RxHelper;
import storage.AppPrefs;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.json.JSONObject;

import util.ProcessUtils;

/**
 * 推送处理类
 */
public abstract class PushHelper {

    public static String TAG = "PushHelper";

    /**
     * TextUtils.equals treats a null sdk as a mismatch; the value matched is the tag that
     * UMengParseMessageService sets on sourceSdk.
     */
    static boolean isUmengSource(String sdk){
        return TextUtils.equals("SOURCE_UMENG", sdk);
    }

    /**
     * 注册消息推送sdk
     */
    public static void registerPush() {
        PushRegistrar.initPush();
    }

    public static void startPush(Context context) {
        PushRegistrar.notifyAppStart(context);
    }

    public static class PushData implements Parcelable {

        public static final String PUSH_REFERER = "push";

        public static final String PUSH_REFERER_MSG = "push_msg";

        public static final Creator<PushData> CREATOR = new Creator<PushData>() {
            @Override
            public PushData createFromParcel(Parcel source) {
                return new PushData(source);
            }

            @Override
            public PushData[] newArray(int size) {
                return new PushData[size];
            }
        };
        /**
         * 来源sdk
         */
        public String sourceSdk;
        /**
         * 推送消息的标题
         */
        public String title;
        /**
         * 消息的内容文本
         */
        public String message;
        /**
         * 透传给开发者自行处理的参数,格式如下： <br></br> <br></br> { "forwardType" : "1", "contId" :
         * "22089910", "link" : "", "isOutForward" : "0" }
         */

        public String forwardType;
        public String contId;

        public String link;
        public String isOutForward;

        /**
         * 推送的原始数据包， 同样转成json格式
         */
        public String pushOrgBody;

        /**
         * 是否是APP在后台时接收到的通知消息
         */
        public boolean isFromBackground;


        public PushData() {

        }

        /**
         * Extra keys are read with optString, so a missing key yields an empty string; with a null
         * otherData, the four forwarding fields stay null.
         */
        public PushData(String title, String message, JSONObject otherData) {
            this.title = title;
            this.message = message;
            if (otherData != null) {
                forwardType = otherData.optString("forwardType");
                contId = otherData.optString("contId");
                link = otherData.optString("link");
                isOutForward = otherData.optString("isOutForward");
            }
        }

        /**
         * The read order must mirror writeToParcel exactly, eight strings then an int where 1
         * means isFromBackground; reordering either side shifts every field after the change.
         */
        protected PushData(Parcel in) {
            title = in.readString();
            message = in.readString();
            forwardType = in.readString();
            contId = in.readString();
            link = in.readString();
            isOutForward = in.readString();
            sourceSdk = in.readString();
            pushOrgBody = in.readString();
            isFromBackground=in.readInt()==1;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(message);
            dest.writeString(forwardType);
            dest.writeString(contId);
            dest.writeString(link);
            dest.writeString(isOutForward);
            dest.writeString(sourceSdk);
            dest.writeString(pushOrgBody);
            // The boolean is stored as 1 or 0 because the constructor reads an int back.
            dest.writeInt(isFromBackground?1:0);
        }

        @Override
        public String toString() {

            // isFromBackground is not included in this text.
            return "PushData{" +
                    "title='" + title + '\'' +
                    ", message='" + message + '\'' +
                    ", forwardType='" + forwardType + '\'' +
                    ", contId='" + contId + '\'' +
                    ", link='" + link + '\'' +
                    ", isOutForward='" + isOutForward + '\'' +
                    ", sourceSdk='" + sourceSdk + '\'' +
                    ", pushOrgBody='" + pushOrgBody + '\'' +
                    '}';
        }
    }

    public static abstract class PushRegistrar {

        // 只注册一次
        private static boolean registered = false;

        public static void initPush() {
            // The flag is set before any SDK call, so later calls do not retry a failed
            // registration.
            if (registered) {
                return;
            }

            registered = true;

            PushAgent pushAgent = PushAgent.getInstance(App.appContext);
            pushAgent.setNotificationPlaySound(1);
            // Incoming Umeng messages are delivered to UMengParseMessageService.onMessage.
            pushAgent.setPushIntentServiceClass(UMengParseMessageService.class);
            try {
                pushAgent.register(new IUmengRegisterCallback() {
                    @Override
                    public void onSuccess(String deviceToken) {
                        AppLogger.debug("PushAgent register onSuccess, (deviceToken: " + deviceToken + ")");
                        // Token storage and upload happen only in the main process, so secondary
                        // processes do not repeat them.
                        if (ProcessUtils.isMainProcess(App.appContext)) {
                            AppLogger.info("PushAgent register msgPushApn!");
                            AppPrefs.setDeviceToken(deviceToken);
                            uploadPushToken(true);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        AppLogger.debug("PushAgent register onFailure, (" + errorCode + ", " + errorMessage + ")");
                    }
                });
            } catch (Exception e) {
                // Exceptions thrown synchronously by register are printed, and the Xiaomi and
                // Huawei registrations below still run.
                e.printStackTrace();
            }

            // 小米推送
            MiPushRegistar.register(App.appContext, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");

            //华为推送
            if (android.os.Build.VERSION.SDK_INT >= 24)
                HuaWeiRegister.register(App.appContext);

        }

        static void uploadPushToken(boolean push) {
            // true registers the stored token with the server as add; false sends del for the same
            // token.
            String action = push ? "add" : "del";

            // The token and MAC address are read from AppPrefs at call time, so setDeviceToken
            // must run first; errors pass through RxHelper.errorToEmpty, and the bare subscribe
            // has no handlers.
            ServiceFactory.get().create(PaperService.class)
                    .msgPushApn(AppPrefs.getDeviceToken(),AppPrefs.getMacAddress(), action)
                    .compose(RxHelper.ioToMainTransformer())
                    .compose(RxHelper.errorToEmpty())
                    .subscribe();
        }

        public static void notifyAppStart(Context context) {
            PushAgent.getInstance(context).onAppStart();
        }
    }

}
