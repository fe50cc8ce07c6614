// Part of the stand-in backend (see StubServer): the representative's screens (the strd/... calls):
// the workbench and its entries' forward links, the work notices, the deputy's user info and QR
// code, scanning a code (a meeting's sign-in code, or a code that opens a page) and a meeting's
// sign-in records (or, by sign type, the deputy's own), and the deputy's duties lists (news,
// motions, suggestions, speeches). Content comes from the data file's "work" key; the sign-ins
// that scans make are kept here.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class WorkCalls {
    /** Items in one page of a duties list. */
    static final int PAGE_SIZE = 10;

    private WorkCalls() {
    }

    static void register(StubServer server, Store store) {
        JsonObject work = store.data.getAsJsonObject("work");
        /* Sign-in records made by scans, by meeting id. */
        Map<Long, List<JsonObject>> signs = new HashMap<>();
        /* The deputies' own sign-ins made by scans, by user id and sign type. */
        Map<String, List<JsonObject>> ownSigns = new HashMap<>();

        server.on("/strd/workbench/list", request -> deputy(store, request) == null
                ? Answers.apiRefused(401, "请先登录") : Answers.api(workbench(store, work)));
        server.on("/strd/workbench/console", request -> deputy(store, request) == null
                ? Answers.apiRefused(401, "请先登录") : Answers.api(workbench(store, work)));
        server.on("/strd/workbench/forwardUrl", request -> {
            JsonObject entry = find(work.getAsJsonArray("workbench"), "workbenchId", request.number("workbenchId", 0));
            if (entry == null) {
                return Answers.apiRefused(404, "工作台入口不存在");
            }
            JsonObject body = new JsonObject();
            body.add("forwardType", entry.get("forwardType"));
            body.add("link", store.resolve(entry.get("link")));
            body.add("wechatAppId", entry.get("wechatAppId"));
            return Answers.api(body);
        });
        server.on("/strd/notice/console", request -> {
            if (deputy(store, request) == null) {
                return Answers.apiRefused(401, "请先登录");
            }
            JsonArray notices = new JsonArray();
            JsonArray works = new JsonArray();
            for (JsonElement e : work.getAsJsonArray("notices")) {
                JsonObject notice = store.resolve(e).getAsJsonObject();
                ("WORK".equals(notice.get("type").getAsString()) ? works : notices).add(notice);
            }
            JsonObject body = new JsonObject();
            body.add("noticeList", notices);
            body.add("workList", works);
            return Answers.api(body);
        });
        server.on("/strd/user/userInfo", request -> {
            JsonObject user = store.currentUser(request);
            if (user == null) {
                return Answers.apiRefused(401, "请先登录");
            }
            JsonObject body = new JsonObject();
            body.add("userInfo", UserCalls.userInfo(store, user));
            return Answers.api(body);
        });
        server.on("/strd/user/myQrCode", request -> {
            JsonObject user = deputy(store, request);
            if (user == null) {
                return Answers.apiRefused(401, "请先登录");
            }
            JsonObject body = new JsonObject();
            body.addProperty("qrCodeImage", store.resolve(new com.google.gson.JsonPrimitive(
                    "{base}images/qr-" + user.get("userId").getAsString() + ".png")).getAsString());
            return Answers.api(body);
        });
        server.on("/strd/scan/scanCode", request -> {
            JsonObject user = deputy(store, request);
            if (user == null) {
                return Answers.apiRefused(401, "请先登录");
            }
            String code = request.string("param");
            long meetingId = request.number("meetingId", 0);
            if (meetingId != 0) {
                JsonObject meeting = find(work.getAsJsonArray("meetings"), "meetingId", meetingId);
                if (meeting == null || !meeting.get("signCode").getAsString().equals(code)) {
                    return Answers.apiRefused(400, "不是本次会议的签到码");
                }
                JsonObject record = new JsonObject();
                record.add("name", user.getAsJsonObject("strdUser").get("name"));
                record.addProperty("signTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
                record.addProperty("signStatus", 1);
                record.add("organizer", meeting.get("organizer"));
                synchronized (signs) {
                    signs.computeIfAbsent(meetingId, id -> new ArrayList<>()).add(0, record);
                    JsonObject own = record.deepCopy();
                    own.add("name", meeting.get("name"));
                    ownSigns.computeIfAbsent(user.get("userId").getAsString() + "MEETING_SING", id -> new ArrayList<>()).add(0, own);
                }
                JsonObject body = new JsonObject();
                body.addProperty("forwardId", meetingId);
                body.addProperty("forwardType", 0);
                return Answers.api(body);
            }
            JsonObject target = null;
            for (JsonElement e : work.getAsJsonArray("scanCodes")) {
                if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                    target = e.getAsJsonObject();
                }
            }
            if (target == null) {
                return Answers.apiRefused(400, "无法识别的二维码");
            }
            JsonObject body = new JsonObject();
            body.add("forwardId", target.get("forwardId"));
            body.add("forwardType", target.get("forwardType"));
            body.add("url", store.resolve(target.get("url")));
            return Answers.api(body);
        });
        server.on("/strd/meeting/signStatus", request -> {
            long meetingId = request.number("meetingId", 0);
            String type = request.string("type");
            if (meetingId == 0 && type != null) {
                // No meeting but a sign type: the signed-in deputy's own sign-ins of that type.
                JsonObject user = deputy(store, request);
                if (user == null) {
                    return Answers.apiRefused(401, "请先登录");
                }
                String userId = user.get("userId").getAsString();
                JsonArray list = new JsonArray();
                synchronized (signs) {
                    ownSigns.getOrDefault(userId + type, new ArrayList<>()).forEach(list::add);
                }
                for (JsonElement e : work.getAsJsonArray("signRecords")) {
                    JsonObject record = e.getAsJsonObject();
                    if (userId.equals(record.get("userId").getAsString()) && type.equals(record.get("type").getAsString())) {
                        list.add(record);
                    }
                }
                JsonObject body = new JsonObject();
                body.add("signList", list);
                return Answers.api(body);
            }
            JsonObject meeting = find(work.getAsJsonArray("meetings"), "meetingId", meetingId);
            if (meeting == null) {
                return Answers.apiRefused(404, "会议不存在");
            }
            JsonObject info = new JsonObject();
            info.add("name", meeting.get("name"));
            JsonArray list = new JsonArray();
            synchronized (signs) {
                signs.getOrDefault(meetingId, new ArrayList<>()).forEach(list::add);
            }
            JsonObject body = new JsonObject();
            body.add("meeting", info);
            body.add("signList", list);
            return Answers.api(body);
        });
        server.on("/strd/duties/daibiaoNews", request -> {
            JsonObject body = new JsonObject();
            body.add("pageInfo", page(store, work.getAsJsonArray("news"), request));
            return Answers.api(body);
        });
        server.on("/strd/duties/myMotion", request -> deputy(store, request) == null
                ? Answers.apiRefused(401, "请先登录") : choices(store, work, "motions", request));
        server.on("/strd/duties/mySuggestion", request -> deputy(store, request) == null
                ? Answers.apiRefused(401, "请先登录") : choices(store, work, "suggestions", request));
        server.on("/strd/duties/reviewSpeech", request -> deputy(store, request) == null
                ? Answers.apiRefused(401, "请先登录") : Answers.api(page(store, work.getAsJsonArray("speeches"), request)));
    }

    /** The signed-in user when a deputy (a user with strdUser), else null. */
    private static JsonObject deputy(Store store, StubServer.Request request) {
        JsonObject user = store.currentUser(request);
        return user != null && user.has("strdUser") ? user : null;
    }

    private static JsonObject workbench(Store store, JsonObject work) {
        JsonArray list = new JsonArray();
        for (JsonElement e : work.getAsJsonArray("workbench")) {
            JsonObject entry = new JsonObject();
            entry.add("workbenchId", e.getAsJsonObject().get("workbenchId"));
            entry.add("icon", store.resolve(e.getAsJsonObject().get("icon")));
            entry.add("workbenchName", e.getAsJsonObject().get("workbenchName"));
            list.add(entry);
        }
        JsonObject body = new JsonObject();
        body.add("workbenchList", list);
        return body;
    }

    /** A motions or suggestions list: the terms to choose from and one page of the chosen term. */
    private static JsonObject choices(Store store, JsonObject work, String key, StubServer.Request request) {
        String term = request.string("term");
        JsonArray items = new JsonArray();
        for (JsonElement e : work.getAsJsonArray(key)) {
            if (term == null || term.equals(e.getAsJsonObject().get("term").getAsString())) {
                items.add(e);
            }
        }
        JsonObject body = new JsonObject();
        body.add("pageInfo", page(store, items, request));
        body.add("termList", work.get("terms"));
        return Answers.api(body);
    }

    /** A PageBody of the items, PAGE_SIZE a page, by the request's pageNum. */
    private static JsonObject page(Store store, JsonArray items, StubServer.Request request) {
        int pageNum = (int) Math.max(1, request.number("pageNum", 1));
        int from = Math.min(items.size(), (pageNum - 1) * PAGE_SIZE);
        int to = Math.min(items.size(), from + PAGE_SIZE);
        JsonArray list = new JsonArray();
        for (int i = from; i < to; i++) {
            list.add(store.resolve(items.get(i)));
        }
        boolean hasNext = to < items.size();
        JsonObject page = new JsonObject();
        page.addProperty("hasNext", hasNext);
        page.add("list", list);
        page.addProperty("pageNum", pageNum);
        page.addProperty("nextPageNum", hasNext ? pageNum + 1 : pageNum);
        page.addProperty("total", items.size());
        page.addProperty("startTime", request.number("startTime", System.currentTimeMillis()));
        return page;
    }

    private static JsonObject find(JsonArray array, String idKey, long id) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get(idKey).getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
