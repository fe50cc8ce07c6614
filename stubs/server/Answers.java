// Part of the stand-in backend (see StubServer): the two answer shapes that the app parses.
// The newer app/... calls answer ApiResult (network/ApiResult.kt): a numeric code, 200 for
// success, with data, desc and time. The older calls answer BaseInfo beans: a string code, "200"
// for success, with desc and data.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

final class Answers {
    private Answers() {
    }

    static JsonObject api(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.add("data", data == null ? JsonNull.INSTANCE : data);
        answer.addProperty("desc", "成功");
        answer.addProperty("time", System.currentTimeMillis());
        return answer;
    }

    static JsonObject apiRefused(int code, String desc) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.add("data", JsonNull.INSTANCE);
        answer.addProperty("desc", desc);
        answer.addProperty("time", System.currentTimeMillis());
        return answer;
    }

    static JsonObject info(String desc, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "200");
        answer.addProperty("desc", desc);
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    static JsonObject infoRefused(String code, String desc) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("desc", desc);
        return answer;
    }

    /** The old calls' answer for a missing or expired login (MinePresenter checks "10304"). */
    static JsonObject notLoggedIn() {
        return infoRefused("10304", "登录已失效，请重新登录");
    }
}
