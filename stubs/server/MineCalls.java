// Part of the stand-in backend (see StubServer): the calls of the Mine page and its screens: the
// profile edits (/user/userEdit, /user/changePic), the personal home page (app/news/personalPage),
// my collection (/favorite/myFavoriteList), my comments (comment/userCommentList), the replies to
// me (userMsg/replyMsgList, userMsg/delRedDot), my reading history (readHistory/myReadHisList), the
// feedback (inter/feedBack), the about text (/clt/jsp/v6/about.jsp) and the upload credentials
// (file/getOssInfo).
//
// It also stands in for the object storage that the app uploads to with the Aliyun OSS SDK (a
// service that can't be had here): file/getOssInfo names this server's OssEndpoint as the
// endpoint, so the SDK sends its multipart upload (initiate, parts, complete) or a plain put to
// /<bucket>/<key> there; the uploaded bytes are kept and a GET of the same path (here or there)
// returns them.
//
// The new version's APK that the start data's update offer (welcome.androidVersion, from the data
// file's "appUpdate") names is served at /apk/<name>: a zip made from that offer (apk()).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Answers the Mine page's calls from the shared Store, paging each list through page(), and serves
 * the uploads under /BUCKET/ through oss(). The objects that oss() keeps are what changePic and
 * feedBack look up before they accept an object name, so an upload has to finish before either
 * call names it.
 */
final class MineCalls {
    /** The bucket that file/getOssInfo names; uploads go to /BUCKET/<key> on this server. */
    static final String BUCKET = "shrd-stand-in";

    private MineCalls() {
    }

    static void register(StubServer server, Store store) {
        server.on("/user/userEdit", request -> {
            JsonObject user = store.currentUser(request);
            if (user == null) {
                return Answers.notLoggedIn();
            }
            for (String field : new String[]{"sname", "perDesc", "area"}) {
                String value = request.string(field);
                if (value == null) {
                    continue;
                }
                if (value.trim().isEmpty()) {
                    return Answers.infoRefused("10401", "sname".equals(field) ? "昵称不能为空" : "内容不能为空");
                }
                user.addProperty("perDesc".equals(field) ? "userIntro" : field, value.trim());
            }
            return userAnswer(store, request, user);
        });
        server.on("/user/changePic", request -> {
            JsonObject user = store.currentUser(request);
            if (user == null) {
                return Answers.notLoggedIn();
            }
            String key = request.string("pic");
            if (key == null || !store.objects.containsKey(BUCKET + "/" + key)) {
                return Answers.infoRefused("10402", "头像未上传");
            }
            user.addProperty("pic", "{base}" + BUCKET + "/" + key);
            return Answers.info("修改成功", null);
        });
        server.on("/file/getOssInfo", request -> {
            if (store.currentUser(request) == null) {
                return Answers.apiRefused(10304, "登录已失效，请重新登录");
            }
            JsonObject ossInfo = new JsonObject();
            ossInfo.addProperty("bucket", BUCKET);
            ossInfo.addProperty("endPoint", store.ossEndpoint);
            ossInfo.addProperty("imgNamePre", "image/");
            ossInfo.addProperty("videoNamePre", "video/");
            JsonObject credentials = new JsonObject();
            credentials.addProperty("accessKeyId", "STS.stand-in");
            credentials.addProperty("accessKeySecret", UUID.randomUUID().toString());
            credentials.addProperty("securityToken", UUID.randomUUID().toString());
            credentials.addProperty("expiration", "2099-12-31T00:00:00Z");
            JsonObject body = new JsonObject();
            body.add("ossInfo", ossInfo);
            body.add("credentials", credentials);
            return Answers.api(body);
        });
        server.on("/app/news/personalPage", request -> {
            JsonObject user = store.users.get(String.valueOf(request.number("userId", 0)));
            if (user == null) {
                return Answers.apiRefused(404, "用户不存在");
            }
            List<JsonObject> cards = new ArrayList<>();
            for (JsonObject content : store.contents) {
                if (content.has("userId") && user.get("userId").getAsString().equals(content.get("userId").getAsString())) {
                    cards.add(HomeCalls.card(store, content));
                }
            }
            JsonObject body = new JsonObject();
            body.add("userInfo", HomeCalls.userBody(store, user));
            body.add("pageInfo", page(cards, request));
            return Answers.api(body);
        });
        server.on("/favorite/myFavoriteList", request -> {
            JsonObject user = store.currentUser(request);
            if (user == null) {
                return Answers.apiRefused(10304, "登录已失效，请重新登录");
            }
            Set<Long> collected = store.favorites.getOrDefault(user.get("userId").getAsString(), new HashSet<>());
            List<JsonObject> cards = new ArrayList<>();
            for (JsonObject content : store.contents) {
                if (collected.contains(content.get("contId").getAsLong())) {
                    cards.add(HomeCalls.card(store, content));
                }
            }
            return Answers.api(page(cards, request));
        });
        // Collecting is the article pages' call (ArticleCalls); this answers it where they don't.
        server.onIfAbsent("/favorite/addFavorite", request -> {
            JsonObject user = store.currentUser(request);
            if (user == null) {
                return Answers.notLoggedIn();
            }
            long contId = request.number("contId", 0);
            if (content(store, contId) == null) {
                return Answers.infoRefused("404", "内容不存在");
            }
            Set<Long> collected = store.favorites.computeIfAbsent(user.get("userId").getAsString(), id -> new HashSet<>());
            if ("true".equals(request.string("cancel"))) {
                collected.remove(contId);
                return Answers.info("已取消收藏", null);
            }
            collected.add(contId);
            return Answers.info("收藏成功", null);
        });
        server.on("/comment/userCommentList", request -> {
            JsonObject user = store.currentUser(request);
            if (user == null) {
                return Answers.apiRefused(10304, "登录已失效，请重新登录");
            }
            String userId = user.get("userId").getAsString();
            List<JsonObject> list = new ArrayList<>();
            for (int i = store.comments.size() - 1; i >= 0; i--) {
                JsonObject comment = store.comments.get(i);
                if (userId.equals(comment.get("userId").getAsString())) {
                    list.add(commentBody(store, comment));
                }
            }
            return Answers.api(page(list, request));
        });
        server.on("/userMsg/replyMsgList", request -> {
            JsonObject user = store.currentUser(request);
            if (user == null) {
                return Answers.apiRefused(10304, "登录已失效，请重新登录");
            }
            String userId = user.get("userId").getAsString();
            Map<Long, JsonObject> mine = new HashMap<>();
            for (JsonObject comment : store.comments) {
                if (userId.equals(comment.get("userId").getAsString())) {
                    mine.put(comment.get("commentId").getAsLong(), comment);
                }
            }
            List<JsonObject> list = new ArrayList<>();
            for (int i = store.comments.size() - 1; i >= 0; i--) {
                JsonObject reply = store.comments.get(i);
                JsonObject quoted = reply.has("parentId") ? mine.get(reply.get("parentId").getAsLong()) : null;
                if (quoted != null && !userId.equals(reply.get("userId").getAsString())) {
                    JsonObject msg = msgBody(store, reply);
                    msg.add("quoteInfo", msgBody(store, quoted));
                    list.add(msg);
                }
            }
            return Answers.api(page(list, request));
        });
        server.on("/userMsg/delRedDot", request -> {
            JsonObject user = store.currentUser(request);
            if (user == null) {
                return Answers.apiRefused(10304, "登录已失效，请重新登录");
            }
            String userId = user.get("userId").getAsString();
            Set<Long> read = store.readReplies.computeIfAbsent(userId, id -> new HashSet<>());
            store.comments.forEach(c -> read.add(c.get("commentId").getAsLong()));
            return Answers.api(new JsonPrimitive(""));
        });
        server.on("/readHistory/myReadHisList", request -> {
            JsonObject user = store.currentUser(request);
            if (user == null) {
                return Answers.apiRefused(10304, "登录已失效，请重新登录");
            }
            List<JsonObject> cards = new ArrayList<>();
            JsonArray read = store.readHistory.get(user.get("userId").getAsString());
            if (read != null) {
                for (int i = read.size() - 1; i >= 0; i--) {
                    JsonObject content = content(store, read.get(i).getAsLong());
                    if (content != null) {
                        cards.add(HomeCalls.card(store, content));
                    }
                }
            }
            return Answers.api(page(cards, request));
        });
        server.on("/inter/feedBack", request -> {
            String text = request.string("feedbackContent");
            JsonObject feedback = request.params.deepCopy();
            // The pictures and videos come as their object names in the bucket (ossFile): each must
            // have been uploaded, and is kept with the address that reads it back.
            JsonArray files = feedback.has("ossFile") && feedback.get("ossFile").isJsonArray()
                    ? feedback.getAsJsonArray("ossFile") : new JsonArray();
            if ((text == null || text.trim().isEmpty()) && files.size() == 0) {
                return Answers.infoRefused("10403", "请填写反馈内容");
            }
            for (int i = 0; i < files.size(); i++) {
                JsonObject file = files.get(i).getAsJsonObject();
                String key = file.has("ossName") && !file.get("ossName").isJsonNull() ? file.get("ossName").getAsString() : "";
                if (!store.objects.containsKey(BUCKET + "/" + key)) {
                    return Answers.infoRefused("10404", "文件未上传");
                }
                file.add("url", store.resolve(new JsonPrimitive("{base}" + BUCKET + "/" + key)));
            }
            JsonObject user = store.currentUser(request);
            feedback.addProperty("userId", user == null ? "" : user.get("userId").getAsString());
            store.feedbacks.add(feedback);
            return Answers.info("提交成功", null);
        });
        server.on("/clt/jsp/v6/about.jsp", request -> {
            JsonObject aboutInfo = new JsonObject();
            aboutInfo.add("introduction", store.welcome.get("aboutUs"));
            JsonObject answer = Answers.info("成功", null);
            answer.add("aboutInfo", aboutInfo);
            return answer;
        });
    }

    /** MineUsers: the user as the old calls answer it. */
    private static JsonObject userAnswer(Store store, StubServer.Request request, JsonObject user) {
        JsonObject userInfo = UserCalls.userInfo(store, user);
        userInfo.addProperty("token", request.header("shrd-token"));
        JsonObject data = new JsonObject();
        data.add("userInfo", userInfo);
        return Answers.info("修改成功", data);
    }

    /** PageBody of one page (pageNum, pageSize) of the list. */
    private static JsonObject page(List<JsonObject> all, StubServer.Request request) {
        long pageSize = Math.max(1, request.number("pageSize", 20));
        long pageNum = Math.max(1, request.number("pageNum", 1));
        JsonArray list = new JsonArray();
        for (long i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
            list.add(all.get((int) i));
        }
        boolean hasNext = pageNum * pageSize < all.size();
        JsonObject page = new JsonObject();
        page.addProperty("hasNext", hasNext);
        page.add("list", list);
        page.addProperty("pageSize", pageSize);
        page.addProperty("pageNum", pageNum);
        page.addProperty("prevPageNum", Math.max(1, pageNum - 1));
        page.addProperty("nextPageNum", hasNext ? pageNum + 1 : pageNum);
        page.addProperty("total", all.size());
        page.addProperty("pages", (all.size() + pageSize - 1) / pageSize);
        return page;
    }

    /** CommentBody of a comment, with its content's card and its author. */
    private static JsonObject commentBody(Store store, JsonObject comment) {
        JsonObject body = new JsonObject();
        body.add("commentId", comment.get("commentId"));
        body.add("content", comment.get("content"));
        body.add("pubTime", comment.get("pubTime"));
        body.addProperty("objectType", 1);
        body.add("objId", comment.get("contId"));
        body.addProperty("parentId", comment.has("parentId") ? comment.get("parentId").getAsString() : null);
        JsonObject content = content(store, comment.get("contId").getAsLong());
        if (content != null) {
            body.add("contObject", HomeCalls.card(store, content));
        }
        JsonObject user = store.users.get(comment.get("userId").getAsString());
        if (user != null) {
            body.add("userInfo", HomeCalls.userBody(store, user));
        }
        return body;
    }

    /** MsgBody of a comment, with its content's card and its author. */
    private static JsonObject msgBody(Store store, JsonObject comment) {
        JsonObject body = new JsonObject();
        body.addProperty("commentId", comment.get("commentId").getAsString());
        body.add("content", comment.get("content"));
        body.add("createTime", comment.get("pubTime"));
        body.add("pubTime", comment.get("pubTime"));
        body.addProperty("objectType", 1);
        JsonObject content = content(store, comment.get("contId").getAsLong());
        if (content != null) {
            body.add("objInfo", HomeCalls.card(store, content));
        }
        JsonObject user = store.users.get(comment.get("userId").getAsString());
        if (user != null) {
            body.add("userName", user.get("sname"));
            body.add("userInfo", HomeCalls.userBody(store, user));
        }
        return body;
    }

    /** The content of the data file with this id. */
    private static JsonObject content(Store store, long contId) {
        for (JsonObject content : store.contents) {
            if (content.get("contId").getAsLong() == contId) {
                return content;
            }
        }
        return null;
    }

    // ---- the object storage ----

    private static final Pattern PART = Pattern.compile("<PartNumber>(\\d+)</PartNumber>");

    /**
     * Answers the OSS SDK's requests to /BUCKET/...: true when this request was one. Multipart
     * parts are kept by upload id until the upload completes into one object.
     */
    static boolean oss(HttpExchange exchange, Store store) throws IOException {
        // No Authorization header or signature is read here, so any request to the bucket's paths
        // is served. The Aliyun OSS service checks each request's signature and refuses an
        // unsigned or badly signed one.
        String path = exchange.getRequestURI().getPath();
        String host = exchange.getRequestHeaders().getFirst("Host");
        String object;
        if (path.startsWith("/" + BUCKET + "/")) {
            object = path.substring(1);
        } else if (host != null && host.startsWith(BUCKET + ".")) {
            // The bucket named in the host (the SDK's virtual-host style), the key in the path.
            object = BUCKET + path;
        } else {
            return false;
        }
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String method = exchange.getRequestMethod();
        byte[] body = exchange.getRequestBody().readAllBytes();
        synchronized (store) {
            if ("GET".equals(method)) {
                byte[] bytes = store.objects.get(object);
                if (bytes == null) {
                    ossRespond(exchange, 404, "application/xml", ossError("NoSuchKey", object));
                } else {
                    ossRespond(exchange, 200, "application/octet-stream", bytes);
                }
            } else if ("POST".equals(method) && query.containsKey("uploads")) {
                String uploadId = UUID.randomUUID().toString().replace("-", "");
                store.uploads.put(uploadId, new TreeMap<>());
                ossRespond(exchange, 200, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                        + "<InitiateMultipartUploadResult><Bucket>" + BUCKET + "</Bucket><Key>"
                        + object.substring(BUCKET.length() + 1) + "</Key><UploadId>" + uploadId
                        + "</UploadId></InitiateMultipartUploadResult>").getBytes(StandardCharsets.UTF_8));
            } else if ("PUT".equals(method) && query.containsKey("uploadId")) {
                Map<Integer, byte[]> parts = store.uploads.get(query.get("uploadId"));
                if (parts == null) {
                    ossRespond(exchange, 404, "application/xml", ossError("NoSuchUpload", object));
                } else {
                    parts.put(Integer.parseInt(query.get("partNumber")), body);
                    // The ETag given here is the hex of Arrays.hashCode of the part's bytes.
                    // Aliyun OSS gives the MD5 of the content instead.
                    exchange.getResponseHeaders().set("ETag", "\"" + etag(body) + "\"");
                    ossRespond(exchange, 200, "application/xml", new byte[0]);
                }
            } else if ("POST".equals(method) && query.containsKey("uploadId")) {
                Map<Integer, byte[]> parts = store.uploads.remove(query.get("uploadId"));
                if (parts == null) {
                    ossRespond(exchange, 404, "application/xml", ossError("NoSuchUpload", object));
                } else {
                    ByteArrayOutputStream whole = new ByteArrayOutputStream();
                    Matcher named = PART.matcher(new String(body, StandardCharsets.UTF_8));
                    // Only part numbers named in the completion body are joined, in the order the
                    // body names them. A named part that was never uploaded is skipped and its
                    // ETag is not compared, so the object is stored without it. Aliyun OSS instead
                    // fails the completion with an InvalidPart error.
                    while (named.find()) {
                        byte[] part = parts.get(Integer.parseInt(named.group(1)));
                        if (part != null) {
                            whole.write(part);
                        }
                    }
                    store.objects.put(object, whole.toByteArray());
                    ossRespond(exchange, 200, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                            + "<CompleteMultipartUploadResult><Location>" + store.resolve(
                            new JsonPrimitive("{base}" + object)).getAsString() + "</Location><Bucket>"
                            + BUCKET + "</Bucket><Key>" + object.substring(BUCKET.length() + 1) + "</Key><ETag>\""
                            + etag(whole.toByteArray()) + "\"</ETag></CompleteMultipartUploadResult>")
                            .getBytes(StandardCharsets.UTF_8));
                }
            } else if ("PUT".equals(method)) {
                store.objects.put(object, body);
                exchange.getResponseHeaders().set("ETag", "\"" + etag(body) + "\"");
                ossRespond(exchange, 200, "application/xml", new byte[0]);
            } else if ("DELETE".equals(method)) {
                if (query.containsKey("uploadId")) {
                    store.uploads.remove(query.get("uploadId"));
                } else {
                    store.objects.remove(object);
                }
                ossRespond(exchange, 204, "application/xml", null);
            } else {
                ossRespond(exchange, 405, "application/xml", ossError("MethodNotAllowed", object));
            }
        }
        return true;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
            }
        }
        return query;
    }

    /**
     * The value is the uppercased hex of a 32-bit hash, 1 to 8 characters long. It is not the
     * 32-character MD5 hex that Aliyun OSS gives as an object's ETag.
     */
    private static String etag(byte[] bytes) {
        return Integer.toHexString(java.util.Arrays.hashCode(bytes)).toUpperCase();
    }

    private static byte[] ossError(String code, String object) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + code
                + "</Message><RequestId>stand-in</RequestId><HostId>" + object + "</HostId></Error>")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static void ossRespond(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
        if (bytes == null || bytes.length == 0) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- the update's APK ----

    /**
     * The APK at /apk/<name>, when the data file's "appUpdate" names it as its download address: a
     * zip holding the update offer; else null.
     */
    static byte[] apk(Store store, String name) {
        JsonObject update = store.data.getAsJsonObject("appUpdate");
        if (update == null || !store.resolve(update.get("downloadAddress")).getAsString().endsWith("/apk/" + name)) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("assets/update.json"));
            zip.write(StubServer.GSON.toJson(update).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
