/*
 * Copies the shared header set from RequestHeaders onto every outgoing OkHttp request, then passes
 * the rebuilt request down the chain. A POST whose body is form-urlencoded has its body read out
 * as UTF-8 text and joined with the text of a second form body that has no fields. It is then
 * posted again with an explicit form content type. Any other request gets its URL rebuilt with no
 * change.
 */
package app.network;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class RequestHeaderInterceptor implements Interceptor {
    /**
     * Writes the body into an in-memory buffer and decodes it as UTF-8. On an IOException it
     * returns the fixed fallback text, so the caller always gets a string.
     */
    private static String readBody(RequestBody body) {
        try {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            return buffer.readUtf8();
        } catch (IOException e) {
            return "did not work";
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        Map<String, String> headers = RequestHeaders.getInstance().getHeaders();
        if ((headers != null) && (!headers.isEmpty())) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // header() replaces any value the request already has for that name, so the shared
                // values take the place of the caller's own.
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        if (TextUtils.equals(request.method(), "POST")
                && (request.body().contentType() != null && TextUtils.equals(request.body().contentType().subtype(), "x-www-form-urlencoded"))) {
            // Rebuild the form body with the common (currently empty) form fields appended
            FormBody body = new FormBody.Builder().build();
            String origPost = readBody(request.body());
            // The separator is added only when the original body is non-empty, so an empty body
            // does not start with '&'.
            String sb = origPost +
                    (origPost.length() > 0 ? "&" : "") +
                    readBody(body);
            RequestBody newBody = RequestBody.create(
                    MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"),
                    sb
            );
            builder.post(newBody);
        } else {
            builder.url(request.url().newBuilder().build());
        }
        Request newRequest = builder.build();
        return chain.proceed(newRequest);
    }
}
