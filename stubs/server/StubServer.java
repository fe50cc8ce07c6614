// Stands in for the app's backend (the host behind PaperService), which can't be had here: a
// small HTTP server on this machine that answers the app's calls in the JSON that the app's bean
// and body classes parse. Content comes from data.json beside this file; what the app sends is
// kept in memory (Store) and returned by later calls.
//
// Start: the command in the README's "Start" section (java ... stubserver.StubServer --port 8090).
// Options: --port N (0 picks a free port), --data FILE, --sms-dir DIR.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {
    /** The data file that the start command and the tests use unless told otherwise. */
    public static final String DEFAULT_DATA = "stubs/server/data.json";
    /** Where each SMS code is written, one file per mobile number. */
    public static final String DEFAULT_SMS_DIR = "target/stub-server/sms";

    /** A call of the app: the request's parameters in, the JSON answer out. */
    interface Call {
        JsonElement answer(Request request);
    }

    /** One request: its parameters (JSON body, form fields and query merged) and headers. */
    static final class Request {
        final String path;
        final JsonObject params;
        final Map<String, String> headers;

        Request(String path, JsonObject params, Map<String, String> headers) {
            this.path = path;
            this.params = params;
            this.headers = headers;
        }

        String string(String name) {
            JsonElement value = params.get(name);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }

        long number(String name, long fallback) {
            try {
                String value = string(name);
                return value == null ? fallback : Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Store store;
    private final Map<String, Call> calls = new LinkedHashMap<>();
    private HttpServer http;
    private OssEndpoint oss;

    public StubServer(File dataFile, File smsDir) throws IOException {
        store = new Store(dataFile, smsDir);
        HomeCalls.register(this, store);
        UserCalls.register(this, store);
        ArticleCalls.register(this, store);
        CommentCalls.register(this, store);
        WorkCalls.register(this, store);
        MediaCalls.register(this, store);
        SearchCalls.register(this, store);
        PushCalls.register(this, store);
        PagesCalls.register(this, store);
        MineCalls.register(this, store);
    }

    void on(String path, Call call) {
        calls.put(path, call);
    }

    /** A call that another part may answer too: that part's answer wins. */
    void onIfAbsent(String path, Call call) {
        calls.putIfAbsent(path, call);
    }

    /** Starts on the loopback interface; port 0 picks a free one. */
    public StubServer start(int port) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        store.setBaseUrl(baseUrl());
        oss = new OssEndpoint(store).start();
        store.ossEndpoint = oss.url();
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (oss != null) {
            oss.stop();
            oss = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address that the app's base URL setting takes, ending in "/". */
    public String baseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + port() + "/";
    }

    /** Whether a device registered this push token (and has not removed it). */
    public boolean hasPushToken(String token) {
        synchronized (store) {
            return store.pushTokens.containsKey(token);
        }
    }

    /** The last SMS code sent to this mobile number, or null. */
    public String smsCode(String mobile) {
        return store.smsCode(mobile);
    }

    /** The feedback users sent (inter/feedBack), as the server keeps it, in JSON. */
    public String feedbacks() {
        synchronized (store) {
            return GSON.toJson(store.feedbacks);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (MineCalls.oss(exchange, store)) {
                return;
            }
            if (path.startsWith("/images/")) {
                respond(exchange, 200, "image/png", Images.png(path.substring("/images/".length())));
                return;
            }
            if (path.startsWith("/media/")) {
                byte[] media;
                synchronized (store) {
                    media = MediaCalls.media(store, path.substring("/media/".length()));
                }
                if (media != null) {
                    respond(exchange, 200, path.endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : "audio/wav", media);
                    return;
                }
            }
            if (path.startsWith("/apk/")) {
                byte[] apk;
                synchronized (store) {
                    apk = MineCalls.apk(store, path.substring("/apk/".length()));
                }
                if (apk != null) {
                    respond(exchange, 200, "application/vnd.android.package-archive", apk);
                    return;
                }
            }
            if (path.startsWith("/files/")) {
                byte[] pdf;
                synchronized (store) {
                    pdf = PagesCalls.pdf(store, path.substring("/files/".length()));
                }
                if (pdf != null) {
                    respond(exchange, 200, "application/pdf", pdf);
                    return;
                }
            }
            Call call = calls.get(path);
            if (call == null) {
                JsonObject body = new JsonObject();
                body.addProperty("code", 404);
                body.addProperty("desc", "没有这个接口：" + path);
                respondJson(exchange, 404, body);
                return;
            }
            Request request = new Request(path, params(exchange), headers(exchange));
            JsonElement answer;
            synchronized (store) {
                answer = call.answer(request);
            }
            respondJson(exchange, 200, answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject body = new JsonObject();
            body.addProperty("code", 500);
            body.addProperty("desc", String.valueOf(e.getMessage()));
            respondJson(exchange, 500, body);
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> headers(HttpExchange exchange) {
        Map<String, String> headers = new LinkedHashMap<>();
        exchange.getRequestHeaders().forEach((name, values) -> {
            if (!values.isEmpty()) {
                headers.put(name.toLowerCase(), values.get(0));
            }
        });
        return headers;
    }

    /** Query parameters, then form fields or the JSON object of the body. */
    private static JsonObject params(HttpExchange exchange) throws IOException {
        JsonObject params = new JsonObject();
        addForm(params, exchange.getRequestURI().getRawQuery());
        String body = read(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (!body.isEmpty()) {
            if (type != null && type.contains("x-www-form-urlencoded")) {
                addForm(params, body);
            } else {
                JsonElement json = JsonParser.parseString(body);
                if (json.isJsonObject()) {
                    json.getAsJsonObject().entrySet().forEach(e -> params.add(e.getKey(), e.getValue()));
                }
            }
        }
        return params;
    }

    private static void addForm(JsonObject params, String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.addProperty(name, value);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void respondJson(HttpExchange exchange, int status, JsonElement body) throws IOException {
        respond(exchange, status, "application/json;charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void respond(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = 0;
        String data = DEFAULT_DATA;
        String smsDir = DEFAULT_SMS_DIR;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port":
                    port = Integer.parseInt(args[i + 1]);
                    break;
                case "--data":
                    data = args[i + 1];
                    break;
                case "--sms-dir":
                    smsDir = args[i + 1];
                    break;
                default:
                    throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        StubServer server = new StubServer(new File(data), new File(smsDir)).start(port);
        System.out.println("stand-in server: " + server.baseUrl());
        System.out.println("SMS codes are written to " + new File(smsDir).getAbsolutePath());
    }
}
