// Part of the stand-in backend (see StubServer): its state. Content (channels, contents, users,
// comments, hot words, the welcome data) is read from the data file; what the app sends (logins,
// and the comments, likes, favourites, follows, profile edits, feedback and read history that the
// area calls add) is kept here in memory and read back by later calls.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Store {
    private final File smsDir;
    private final SecureRandom random = new SecureRandom();
    private String baseUrl = "";

    final JsonObject welcome;
    /** The whole data file, for the area calls that read their own keys. */
    final JsonObject data;
    /** What the account-deletion page tells the user first. */
    final String cancellationNotice;
    final List<JsonObject> nodes = new ArrayList<>();
    final List<JsonObject> userNodes = new ArrayList<>();
    final List<JsonObject> contents = new ArrayList<>();
    final List<JsonObject> hotWords = new ArrayList<>();
    /** Push tokens that devices registered, with the device's mac. */
    final Map<String, String> pushTokens = new LinkedHashMap<>();
    /** The representatives that search/rddb finds. */
    final List<JsonObject> representatives = new ArrayList<>();
    /** Users by userId, seeded from the data file and added by SMS logins. */
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Comments in the order they were made; replies name their parent in parentId. */
    final List<JsonObject> comments = new ArrayList<>();
    /** Likes: content id to the ids of the users who liked it. */
    final Map<Long, Set<String>> likes = new HashMap<>();
    /** Favourites: userId to the ids of the contents the user collected. */
    final Map<String, Set<Long>> favorites = new HashMap<>();
    /** Comment likes: comment id to the ids of the users who liked it. */
    final Map<Long, Set<String>> commentLikes = new HashMap<>();
    /** Related news of an article: its content id to the ids of the related contents. */
    final Map<String, JsonArray> articleRelated = new HashMap<>();
    /** Reading history: userId to the ids of the contents the user read, oldest first (seeded, then read()). */
    final Map<String, JsonArray> readHistory = new HashMap<>();
    /** The feedback users sent (inter/feedBack), as sent. */
    final List<JsonObject> feedbacks = new ArrayList<>();
    /** Uploaded objects of the object-storage stand-in, by "bucket/key". */
    final Map<String, byte[]> objects = new HashMap<>();
    /** The object storage's address that file/getOssInfo gives (OssEndpoint). */
    String ossEndpoint = "";
    /** Multipart uploads in progress: upload id to its parts by number. */
    final Map<String, Map<Integer, byte[]>> uploads = new HashMap<>();
    /** Replies that each user has read, by comment id. */
    final Map<String, Set<Long>> readReplies = new HashMap<>();

    /** Login tokens to userId. */
    private final Map<String, String> sessions = new HashMap<>();
    /** The last SMS code sent to each mobile number. */
    private final Map<String, String> smsCodes = new HashMap<>();

    Store(File dataFile, File smsDir) throws IOException {
        this.smsDir = smsDir;
        JsonObject data = JsonParser.parseString(
                new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        this.data = data;
        welcome = data.getAsJsonObject("welcome");
        cancellationNotice = data.has("cancellationNotice") ? data.get("cancellationNotice").getAsString() : "";
        addAll(nodes, data.getAsJsonArray("nodes"));
        addAll(userNodes, data.getAsJsonArray("userNodes"));
        addAll(contents, data.getAsJsonArray("contents"));
        addAll(hotWords, data.getAsJsonArray("hotWords"));
        addAll(representatives, data.getAsJsonArray("representatives"));
        List<JsonObject> seededUsers = new ArrayList<>();
        addAll(seededUsers, data.getAsJsonArray("users"));
        for (JsonObject user : seededUsers) {
            users.put(user.get("userId").getAsString(), user);
        }
        addAll(comments, data.getAsJsonArray("comments"));
        JsonObject related = data.getAsJsonObject("articleRelated");
        if (related != null) {
            related.entrySet().forEach(e -> articleRelated.put(e.getKey(), e.getValue().getAsJsonArray()));
        }
        JsonObject read = data.getAsJsonObject("readHistory");
        if (read != null) {
            read.entrySet().forEach(e -> readHistory.put(e.getKey(), e.getValue().getAsJsonArray()));
        }
        for (JsonObject content : contents) {
            Set<String> likedBy = new HashSet<>();
            JsonArray seeded = content.getAsJsonArray("likedBy");
            if (seeded != null) {
                seeded.forEach(id -> likedBy.add(id.getAsString()));
            }
            likes.put(content.get("contId").getAsLong(), likedBy);
        }
    }

    private static void addAll(List<JsonObject> list, JsonArray array) {
        if (array != null) {
            array.forEach(e -> list.add(e.getAsJsonObject()));
        }
    }

    void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * A copy of a piece of content with "{base}" in its strings replaced by the server's own
     * address, so that image and media links point at this server.
     */
    JsonElement resolve(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return element;
        }
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            element.getAsJsonObject().entrySet().forEach(e -> copy.add(e.getKey(), resolve(e.getValue())));
            return copy;
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            element.getAsJsonArray().forEach(e -> copy.add(resolve(e)));
            return copy;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isString() && primitive.getAsString().contains("{base}")) {
            return new JsonPrimitive(primitive.getAsString().replace("{base}", baseUrl));
        }
        return primitive;
    }

    JsonObject node(long nodeId) {
        for (JsonObject node : nodes) {
            if (node.get("nodeId").getAsLong() == nodeId) {
                return node;
            }
        }
        for (JsonObject node : userNodes) {
            if (node.get("nodeId").getAsLong() == nodeId) {
                return node;
            }
        }
        return null;
    }

    long commentCount(long contId) {
        return comments.stream().filter(c -> c.get("contId").getAsLong() == contId).count();
    }

    // ---- users and logins ----

    /** The user that the request's token belongs to, or null. */
    JsonObject currentUser(StubServer.Request request) {
        String token = request.header("shrd-token");
        String userId = token == null ? null : sessions.get(token);
        return userId == null ? null : users.get(userId);
    }

    /** A signed-in user's detail call: the content goes to the head of the user's reading history, once. */
    void read(StubServer.Request request, JsonObject content) {
        JsonObject user = currentUser(request);
        if (user != null) {
            JsonArray read = readHistory.computeIfAbsent(user.get("userId").getAsString(), id -> new JsonArray());
            JsonPrimitive contId = new JsonPrimitive(content.get("contId").getAsLong());
            read.remove(contId);
            read.add(contId);
        }
    }

    /** Makes a 6-digit code for the mobile number and writes it to the SMS folder. */
    String sendSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        try {
            Files.createDirectories(smsDir.toPath());
            Files.write(new File(smsDir, mobile + ".txt").toPath(), code.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot write the SMS code to " + smsDir, e);
        }
        System.out.println("SMS code for " + mobile + ": " + code);
        return code;
    }

    String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Checks the code; a right code is used up. */
    boolean takeSmsCode(String mobile, String code) {
        String sent = smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    /** The user with this mobile number, made on its first login. */
    JsonObject userByMobile(String mobile) {
        for (JsonObject user : users.values()) {
            if (user.has("mobile") && mobile.equals(user.get("mobile").getAsString())) {
                return user;
            }
        }
        String userId = String.valueOf(1000 + users.size() + 1);
        JsonObject user = new JsonObject();
        user.addProperty("userId", userId);
        user.addProperty("mobile", mobile);
        user.addProperty("sname", "用户" + mobile.substring(mobile.length() - 4));
        user.addProperty("pic", "{base}images/avatar-" + userId + ".png");
        user.addProperty("userType", "1");
        user.addProperty("userCert", "");
        user.addProperty("isNewUser", "1");
        users.put(userId, user);
        return user;
    }

    /** The user with this mobile number, or null. */
    JsonObject findUserByMobile(String mobile) {
        for (JsonObject user : users.values()) {
            if (mobile != null && user.has("mobile") && mobile.equals(user.get("mobile").getAsString())) {
                return user;
            }
        }
        return null;
    }

    /** The user bound to this platform account, made (without a mobile number) on its first login. */
    JsonObject userByOauth(String type, String uid, String name, String pic) {
        for (JsonObject user : users.values()) {
            JsonObject unionIds = user.getAsJsonObject("unionIdMap");
            if (unionIds != null && unionIds.has(type) && uid.equals(unionIds.get(type).getAsString())) {
                return user;
            }
        }
        String userId = String.valueOf(1000 + users.size() + 1);
        JsonObject user = new JsonObject();
        user.addProperty("userId", userId);
        user.addProperty("sname", name == null || name.isEmpty() ? "用户" + userId : name);
        user.addProperty("pic", pic == null ? "" : pic);
        user.addProperty("userType", "1");
        user.addProperty("userCert", "");
        user.addProperty("isNewUser", "0");
        JsonObject unionIds = new JsonObject();
        unionIds.addProperty(type, uid);
        user.add("unionIdMap", unionIds);
        users.put(userId, user);
        return user;
    }

    /** Ends the login that the token belongs to. */
    void endSession(String token) {
        if (token != null) {
            sessions.remove(token);
        }
    }

    /**
     * Deletes the account: every login of it ends and its mobile number, password and bound
     * platforms are dropped, so nothing logs in to it again (its comments stay, under its id).
     */
    void removeUser(JsonObject user) {
        String userId = user.get("userId").getAsString();
        sessions.values().removeIf(userId::equals);
        user.remove("mobile");
        user.remove("password");
        user.remove("unionIdMap");
        user.addProperty("loggedOff", "1");
    }

    /** Signs the user in: a new token, sent back with the user. */
    String newSession(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.get("userId").getAsString());
        return token;
    }

    /** Replies to the user's comments that the user has not read yet. */
    long unreadReplies(String userId) {
        Set<Long> mine = new HashSet<>();
        for (JsonObject comment : comments) {
            if (userId.equals(comment.get("userId").getAsString())) {
                mine.add(comment.get("commentId").getAsLong());
            }
        }
        Set<Long> read = readReplies.getOrDefault(userId, Set.of());
        return comments.stream()
                .filter(c -> c.has("parentId") && mine.contains(c.get("parentId").getAsLong()))
                .filter(c -> !userId.equals(c.get("userId").getAsString()))
                .filter(c -> !read.contains(c.get("commentId").getAsLong()))
                .count();
    }
}
