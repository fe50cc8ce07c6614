// Part of the stand-in backend (see StubServer): sign-in by SMS code (/user/verifyCode,
// /user/loginByCode), the signed-in user (/user/userInfo) and the message red dot (userMsg/redDot);
// the account: password login and reset (/user/loginByPwd, /user/resetPwd), profile edit
// (/user/userEdit), mobile change (/user/changeMobile), third-party login and binding
// (/user/loginByOauth, /user/accountBind), logout (/user/logout) and account deletion (/user/cancellationNotice, /user/checkCancellation,
// /user/logoff).
// The SMS gateway is a host that isn't here: the code is written to the SMS folder instead.
package stubserver;

import com.google.gson.JsonObject;

import java.util.Set;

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
            // verType 3 is the forgotten-password check: only a registered number passes.
            if ("3".equals(request.string("verType")) && store.findUserByMobile(mobile) == null) {
                return Answers.infoRefused("10300", "该手机号未注册");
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
        server.on("/user/loginByPwd", request -> {
            JsonObject user = store.findUserByMobile(request.string("mobile"));
            if (user == null || !user.has("password")) {
                return Answers.infoRefused("10300", "该账号未设置密码，请用验证码登录");
            }
            if (!user.get("password").getAsString().equals(request.string("pwd"))) {
                return Answers.infoRefused("8", "密码错误");
            }
            return signedIn(store, user, "登录成功");
        });
        server.on("/user/resetPwd", request -> {
            JsonObject user = store.currentUser(request);
            if (user == null) {
                return Answers.notLoggedIn();
            }
            String pwd = request.string("pwd");
            if (pwd == null || pwd.length() < 6) {
                return Answers.infoRefused("10203", "密码至少6位");
            }
            user.addProperty("password", pwd);
            return Answers.info("密码设置成功", null);
        });
        server.on("/user/userEdit", request -> {
            JsonObject user = store.currentUser(request);
            if (user == null) {
                return Answers.notLoggedIn();
            }
            request.params.entrySet().stream()
                    .filter(e -> !Set.of("userId", "mobile", "password", "token", "unionIdMap").contains(e.getKey()))
                    .forEach(e -> user.add(e.getKey(), e.getValue()));
            JsonObject userInfo = userInfo(store, user);
            userInfo.addProperty("token", request.header("shrd-token"));
            JsonObject data = new JsonObject();
            data.add("userInfo", userInfo);
            return Answers.info("修改成功", data);
        });
        server.on("/user/changeMobile", request -> {
            JsonObject user = store.currentUser(request);
            if (user == null) {
                return Answers.notLoggedIn();
            }
            String mobile = request.string("mobile");
            if (mobile == null || !store.takeSmsCode(mobile, request.string("verCode"))) {
                return Answers.infoRefused("10202", "验证码错误");
            }
            JsonObject owner = store.findUserByMobile(mobile);
            if (owner != null && owner != user) {
                return Answers.infoRefused("10204", "该手机号已绑定其他账号");
            }
            user.addProperty("mobile", mobile);
            JsonObject userInfo = userInfo(store, user);
            userInfo.addProperty("token", request.header("shrd-token"));
            JsonObject data = new JsonObject();
            data.add("userInfo", userInfo);
            return Answers.info("绑定成功", data);
        });
        server.on("/user/loginByOauth", request -> {
            String type = request.string("oauthType");
            String uid = request.string("uid");
            if (type == null || uid == null || uid.isEmpty()) {
                return Answers.infoRefused("10205", "授权失败");
            }
            JsonObject user = store.userByOauth(type, uid, request.string("name"), request.string("pic"));
            return signedIn(store, user, "登录成功");
        });
        server.on("/user/accountBind", request -> {
            JsonObject user = store.currentUser(request);
            if (user == null) {
                return Answers.notLoggedIn();
            }
            String type = request.string("oauthType");
            String uid = request.string("uid");
            if (type == null) {
                return Answers.infoRefused("10205", "授权失败");
            }
            if (!user.has("unionIdMap")) {
                user.add("unionIdMap", new JsonObject());
            }
            JsonObject unionIds = user.getAsJsonObject("unionIdMap");
            if ("1".equals(request.string("bindType")) && uid != null) {
                unionIds.addProperty(type, uid);
            } else {
                unionIds.remove(type);
            }
            JsonObject userInfo = userInfo(store, user);
            userInfo.addProperty("token", request.header("shrd-token"));
            JsonObject data = new JsonObject();
            data.add("userInfo", userInfo);
            return Answers.info("成功", data);
        });
        server.on("/user/logout", request -> {
            store.endSession(request.header("shrd-token"));
            return Answers.info("已退出登录", null);
        });
        server.on("/user/cancellationNotice", request -> {
            JsonObject data = new JsonObject();
            data.addProperty("introduction", store.cancellationNotice);
            return Answers.info("成功", data);
        });
        server.on("/user/checkCancellation", request -> {
            JsonObject user = store.currentUser(request);
            if (user == null) {
                return Answers.notLoggedIn();
            }
            return Answers.info("可以注销", null);
        });
        server.on("/user/logoff", request -> {
            JsonObject user = store.currentUser(request);
            if (user == null) {
                return Answers.notLoggedIn();
            }
            store.removeUser(user);
            return Answers.info("账号已注销", null);
        });
    }

    /** A login's answer: the user with a new token, in data.userInfo. */
    private static JsonObject signedIn(Store store, JsonObject user, String desc) {
        JsonObject userInfo = userInfo(store, user);
        userInfo.addProperty("token", store.newSession(user));
        JsonObject data = new JsonObject();
        data.add("userInfo", userInfo);
        return Answers.info(desc, data);
    }

    /** UserInfo (the older calls' user): string ids and flags. */
    static JsonObject userInfo(Store store, JsonObject user) {
        JsonObject info = store.resolve(user).getAsJsonObject();
        info.remove("password");
        return info;
    }
}
