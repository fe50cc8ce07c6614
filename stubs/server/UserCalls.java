// Part of the stand-in backend (see StubServer): sign-in by SMS code (/user/verifyCode,
// /user/loginByCode), the signed-in user (/user/userInfo) and the message red dot (userMsg/redDot).
// The SMS gateway is a host that isn't here: the code is written to the SMS folder instead.
package stubserver;

import com.google.gson.JsonObject;

final class UserCalls {
    private UserCalls() {
    }

    static void register(StubServer server, Store store) {
        server.on("/user/verifyCode", request -> {
            String mobile = request.string("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return Answers.infoRefused("10201", "请输入正确的手机号");
            }
            store.sendSmsCode(mobile);
            return Answers.info("验证码已发送", null);
        });
        server.on("/user/loginByCode", request -> {
            String mobile = request.string("mobile");
            if (mobile == null || !store.takeSmsCode(mobile, request.string("verCode"))) {
                return Answers.infoRefused("10202", "验证码错误");
            }
            JsonObject user = store.userByMobile(mobile);
            JsonObject userInfo = userInfo(store, user);
            userInfo.addProperty("token", store.newSession(user));
            JsonObject data = new JsonObject();
            data.add("userInfo", userInfo);
            JsonObject answer = Answers.info("登录成功", data);
            answer.add("userInfo", userInfo);
            user.addProperty("isNewUser", "0");
            return answer;
        });
        server.on("/user/userInfo", request -> {
            JsonObject user = store.currentUser(request);
            if (user == null) {
                return Answers.notLoggedIn();
            }
            JsonObject userInfo = userInfo(store, user);
            userInfo.addProperty("token", request.header("shrd-token"));
            JsonObject data = new JsonObject();
            data.add("userInfo", userInfo);
            return Answers.info("成功", data);
        });
        server.on("/userMsg/redDot", request -> {
            JsonObject user = store.currentUser(request);
            if (user == null) {
                return Answers.notLoggedIn();
            }
            JsonObject data = new JsonObject();
            data.addProperty("replyMsgNums", store.unreadReplies(user.get("userId").getAsString()));
            return Answers.info("成功", data);
        });
    }

    /** UserInfo (the older calls' user): string ids and flags. */
    static JsonObject userInfo(Store store, JsonObject user) {
        JsonObject info = store.resolve(user).getAsJsonObject();
        info.remove("password");
        return info;
    }
}
