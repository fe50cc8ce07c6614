/*
 * Adds the message's extra JSON object to UMessage; if extra is missing or not an object, the
 * error is logged and extra stays null.
 */
package cn.daltefen.shrd.lib.push;

import com.umeng.message.entity.UMessage;

import app.log.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class UmengPushMessage extends UMessage{

    public JSONObject extra;

    public UmengPushMessage(JSONObject msg) throws JSONException {
        super(msg);
        try {
            extra = msg.getJSONObject("extra");
        } catch (JSONException e) {
            AppLogger.errorTag(PushHelper.TAG, e.getMessage());
        }
    }
}
