package cn.daltefen.shrd.network;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;

import cn.daltefen.shrd.bean.UserInfo;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.StubServer;
import user.session.UserSession;

/**
 * A logged-in user for tests: the SMS login at the stand-in (/user/verifyCode, the code it
 * sent, /user/loginByCode), and the answered user saved the way the app saves it after that
 * call (UserSession.saveUser).
 */
public final class StandInLogin {
    private StandInLogin() {
    }

    public static UserInfo logIn(String mobile) {
        StubServer server = StandInBackend.start();
        post(server, "user/verifyCode", "{\"mobile\":\"" + mobile + "\"}");
        JsonObject answer = post(server, "user/loginByCode",
                "{\"mobile\":\"" + mobile + "\",\"verCode\":\"" + server.smsCode(mobile) + "\"}");
        UserInfo user = new Gson().fromJson(answer.getAsJsonObject("data").get("userInfo"), UserInfo.class);
        UserSession.saveUser(user);
        return user;
    }

    /** A call to the stand-in as the logged-in user (its token header), outside the app. */
    public static JsonObject post(StubServer server, String path, String json) {
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json));
        UserInfo user = UserSession.getCurrentUser();
        if (user != null) {
            request.header("shrd-token", user.getToken());
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The bytes that a GET of this address answers. */
    public static byte[] get(String url) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().bytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The logged-in user as the stand-in has it now (/user/userInfo). */
    public static JsonObject serverUser() {
        return post(StandInBackend.start(), "user/userInfo", "{}").getAsJsonObject("data").getAsJsonObject("userInfo");
    }
}
