// Part of the stand-in backend (see StubServer): the calls of the other pages: the reading library
// (app/readLibrary/homePage, articlePage, knowledgePage), whose lists name contents of the data
// file by contId under the key "readLibrary"; the YST portal (yishiting/app/homepage, its monthly
// magazine list yishiting/monthlyMagazine/list with the PDF files under /files/, the citizens'
// call details yishiting/residentSuggestion/details/{id} and the draft-regulation list
// yishiting/draftRegulation/list), from the key "yst", whose contents join the server's contents;
// a subject's page (app/specialNews/specialNewsDetails) and the "see more" list of one of its
// columns (jptnews-client-content-server/specialChildNode and specialNodeSingle, the old answer
// shape with a nextUrl), from the key "subjects": each subject's columns, naming contents by contId;
// the signed-in user's follows (follow/myFollowUsers with the users to recommend, follow/followUser
// to follow or, with cancel, unfollow), kept in memory; the daily sign of a date and the days of a
// month that have one (app/dailySign/getDailySign, getDailySignCalendar), from the key "dailySigns";
// a channel's content list (nodeContList, the contents of the node) and the accounts of a type
// (follow/jptList).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

/**
 * Reads the data file once, when register() runs, adding each YST content to store.contents with
 * an empty like set and a details path for those with forwardType 31. After that the handlers
 * answer from the store and from two values kept in memory: the follow sets by user id and the
 * daily signs sorted newest first. Most lists go through page(), which hands out PAGE_SIZE cards
 * per page and, from page 2 on, leaves out the ids the client sends back in filterIdArray. The
 * subject column and node lists use oldColumnPage() instead, which cuts pages by pageNum alone and
 * links the next page with nextUrl.
 */
final class PagesCalls {
    /** Items in one page of a list. */
    static final int PAGE_SIZE = 3;

    private PagesCalls() {
    }

    static void register(StubServer server, Store store) {
        JsonObject yst = store.data.getAsJsonObject("yst");
        List<JsonObject> ystContents = new ArrayList<>();
        yst.getAsJsonArray("contents").forEach(e -> {
            JsonObject content = e.getAsJsonObject();
            ystContents.add(content);
            store.contents.add(content);
            store.likes.put(content.get("contId").getAsLong(), new HashSet<>());
            if (content.get("forwardType").getAsInt() == 31) {
                server.on("/yishiting/residentSuggestion/details/" + content.get("contId").getAsLong(),
                        request -> Answers.api(suggestion(store, content)));
            }
        });
        server.on("/app/readLibrary/homePage", request -> {
            JsonObject body = new JsonObject();
            body.add("articleList", cards(store, first(contents(store, "readLibrary", "articles"))));
            body.add("knowledgeList", cards(store, first(contents(store, "readLibrary", "knowledge"))));
            return Answers.api(body);
        });
        server.on("/app/readLibrary/articlePage", request -> {
            JsonObject body = new JsonObject();
            body.add("pageInfo", page(store, request, contents(store, "readLibrary", "articles")));
            return Answers.api(body);
        });
        server.on("/app/readLibrary/knowledgePage", request -> {
            JsonObject body = new JsonObject();
            body.add("watching", cards(store, contents(store, "readLibrary", "watching")));
            body.add("pageInfo", page(store, request, contents(store, "readLibrary", "knowledge")));
            return Answers.api(body);
        });
        server.on("/app/specialNews/specialNewsDetails", request -> {
            JsonObject content = null;
            for (JsonObject c : store.contents) {
                if (c.get("contId").getAsLong() == request.number("contId", 0)) {
                    content = c;
                }
            }
            JsonArray columns = store.data.getAsJsonObject("subjects").getAsJsonArray(String.valueOf(request.number("contId", 0)));
            if (content == null || columns == null) {
                return Answers.apiRefused(404, "专题不存在");
            }
            JsonObject detail = new JsonObject();
            detail.add("contId", content.get("contId"));
            for (String field : new String[]{"name", "summary", "pubTime", "source"}) {
                detail.add(field, content.get(field));
            }
            detail.add("coverPic", store.resolve(content.get("pic")));
            JsonArray children = new JsonArray();
            columns.forEach(e -> {
                JsonObject column = e.getAsJsonObject();
                List<JsonObject> contents = column(store, column);
                JsonObject child = new JsonObject();
                JsonObject node = new JsonObject();
                node.add("nodeId", column.get("nodeId"));
                node.add("name", column.get("name"));
                child.add("nodeInfo", node);
                child.add("contList", page(store, request, first(contents)).get("list"));
                child.addProperty("hasMore", contents.size() > PAGE_SIZE);
                children.add(child);
            });
            detail.add("specialChildList", children);
            return Answers.api(detail);
        });
        StubServer.Call subjectColumn = request -> {
            String nodeId = request.string("nodeId");
            for (java.util.Map.Entry<String, JsonElement> subject : store.data.getAsJsonObject("subjects").entrySet()) {
                for (JsonElement e : subject.getValue().getAsJsonArray()) {
                    JsonObject column = e.getAsJsonObject();
                    if (column.get("nodeId").getAsString().equals(nodeId)) {
                        return oldColumnPage(store, request, column);
                    }
                }
            }
            return Answers.infoRefused("404", "栏目不存在");
        };
        server.on("/jptnews-client-content-server/specialChildNode", subjectColumn);
        server.on("/jptnews-client-content-server/specialNodeSingle", subjectColumn);
        java.util.Map<String, java.util.LinkedHashSet<String>> follows = new java.util.HashMap<>();
        server.on("/follow/followUser", request -> {
            JsonObject user = store.currentUser(request);
            if (user == null) {
                return Answers.apiRefused(401, "请先登录");
            }
            String followed = request.string("followUserId");
            if (followed == null || !store.users.containsKey(followed)) {
                return Answers.apiRefused(404, "用户不存在");
            }
            java.util.LinkedHashSet<String> mine = follows.computeIfAbsent(user.get("userId").getAsString(), k -> new java.util.LinkedHashSet<>());
            if ("true".equals(request.string("cancel"))) {
                mine.remove(followed);
                return Answers.api(new JsonPrimitive("已取消关注"));
            }
            mine.add(followed);
            return Answers.api(new JsonPrimitive("关注成功"));
        });
        server.on("/follow/myFollowUsers", request -> {
            JsonObject user = store.currentUser(request);
            if (user == null) {
                return Answers.apiRefused(401, "请先登录");
            }
            String userId = user.get("userId").getAsString();
            java.util.Set<String> mine = follows.getOrDefault(userId, new java.util.LinkedHashSet<>());
            List<JsonObject> followed = new ArrayList<>();
            JsonArray recommend = new JsonArray();
            for (JsonObject other : store.users.values()) {
                String otherId = other.get("userId").getAsString();
                if (mine.contains(otherId)) {
                    followed.add(HomeCalls.userBody(store, other));
                } else if (!otherId.equals(userId)) {
                    recommend.add(HomeCalls.userBody(store, other));
                }
            }
            JsonObject body = new JsonObject();
            body.add("pageInfo", page(request, followed, u -> u.get("userId").getAsString()));
            body.add("followRecommendUserList", recommend);
            return Answers.api(body);
        });
        // A channel's content list (the old answer shape; the Jishi page and the old my-follows
        // page's tabs): the contents of the node, as in its feed.
        server.on("/nodeContList", request -> {
            JsonObject node = store.node(request.number("nodeId", 0));
            if (node == null) {
                return Answers.infoRefused("404", "栏目不存在");
            }
            JsonObject column = new JsonObject();
            column.add("nodeId", node.get("nodeId"));
            column.add("name", node.get("name"));
            JsonArray contIds = new JsonArray();
            for (JsonObject content : store.contents) {
                if (content.get("nodeId").getAsLong() == node.get("nodeId").getAsLong()) {
                    contIds.add(content.get("contId"));
                }
            }
            column.add("contIds", contIds);
            JsonObject answer = oldColumnPage(store, request, column);
            JsonObject data = answer.getAsJsonObject("data");
            data.add("list", data.get("contList"));
            return answer;
        });
        // The all-accounts list (follow/jptList): the users of the asked type, in one page.
        server.on("/follow/jptList", request -> {
            JsonArray users = new JsonArray();
            for (JsonObject user : store.users.values()) {
                if (user.has("userType") && user.get("userType").getAsString().equals(request.string("userType"))) {
                    users.add(HomeCalls.userBody(store, user));
                }
            }
            JsonObject data = new JsonObject();
            data.add("userList", users);
            data.addProperty("nextUrl", "");
            return Answers.info("成功", data);
        });
        List<JsonObject> signs = new ArrayList<>();
        store.data.getAsJsonArray("dailySigns").forEach(e -> signs.add(e.getAsJsonObject()));
        signs.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
        server.on("/app/dailySign/getDailySign", request -> {
            java.time.LocalDate date = date(request.string("signDate"));
            for (JsonObject sign : signs) {
                if (date != null && date.toString().equals(sign.get("date").getAsString())) {
                    JsonObject body = new JsonObject();
                    body.add("abstractInfo", sign.get("abstractInfo"));
                    body.add("bootImgMid", store.resolve(sign.get("bootImgMid")));
                    body.add("bootImgBig", store.resolve(sign.get("bootImgMid")));
                    body.add("dateInfo", dateInfo(date));
                    JsonObject user = store.users.get(sign.get("userId").getAsString());
                    if (user != null) {
                        body.add("userInfo", HomeCalls.userBody(store, user));
                    }
                    // What the sign's share card (share/poster/DailySignPoster) links and its QR code holds.
                    JsonObject share = new JsonObject();
                    share.addProperty("title", "每日一签 " + date);
                    share.addProperty("shareUrl", "https://m.portal.example/dailySign/" + date);
                    share.add("qrCodeShareUrl", share.get("shareUrl"));
                    body.add("shareInfo", share);
                    return Answers.api(body);
                }
            }
            return Answers.api(null);
        });
        server.on("/app/dailySign/getDailySignCalendar", request -> {
            int year = (int) request.number("year", 0);
            int month = (int) request.number("month", 0);
            JsonArray days = new JsonArray();
            for (JsonObject sign : signs) {
                java.time.LocalDate date = java.time.LocalDate.parse(sign.get("date").getAsString());
                if (date.getYear() == year && date.getMonthValue() == month) {
                    days.add(String.valueOf(date.getDayOfMonth()));
                }
            }
            JsonObject body = new JsonObject();
            body.add("currentMonth", dateInfo(java.time.LocalDate.of(year, Math.max(1, Math.min(12, month)), 1)));
            body.add("days", days);
            body.add("maxMonth", dateInfo(java.time.LocalDate.parse(signs.get(0).get("date").getAsString())));
            body.add("minMonth", dateInfo(java.time.LocalDate.parse(signs.get(signs.size() - 1).get("date").getAsString())));
            return Answers.api(body);
        });
        server.on("/yishiting/app/homepage", request -> {
            JsonObject body = new JsonObject();
            body.add("recommendList", new JsonArray());
            body.add("pageInfo", page(store, request, ystContents));
            return Answers.api(body);
        });
        server.on("/yishiting/monthlyMagazine/list", request -> {
            List<JsonObject> issues = new ArrayList<>();
            yst.getAsJsonArray("magazines").forEach(e -> {
                JsonObject issue = new JsonObject();
                issue.add("issue", e.getAsJsonObject().get("issue"));
                issue.add("url", store.resolve(new JsonPrimitive("{base}files/" + e.getAsJsonObject().get("file").getAsString())));
                issues.add(issue);
            });
            return Answers.api(page(request, issues, issue -> issue.get("issue").getAsString()));
        });
        server.on("/yishiting/draftRegulation/list", request -> {
            List<JsonObject> drafts = new ArrayList<>();
            yst.getAsJsonArray("draftRegulations").forEach(e -> drafts.add(e.getAsJsonObject()));
            return Answers.api(page(request, drafts, draft -> draft.get("id").getAsString()));
        });
    }

    /** The contents that the list under data.json's key names by contId. */
    static List<JsonObject> contents(Store store, String key, String list) {
        List<JsonObject> found = new ArrayList<>();
        store.data.getAsJsonObject(key).getAsJsonArray(list).forEach(id -> {
            for (JsonObject content : store.contents) {
                if (content.get("contId").getAsLong() == id.getAsLong()) {
                    found.add(content);
                }
            }
        });
        return found;
    }

    /** A "year-month-day" date (month and day with or without a leading 0), or null. */
    private static java.time.LocalDate date(String text) {
        try {
            String[] parts = text.split("-");
            return java.time.LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** DateInfoBody: the year as a number, month and day as two-digit strings, the weekday. */
    static JsonObject dateInfo(java.time.LocalDate date) {
        JsonObject info = new JsonObject();
        info.addProperty("year", date.getYear());
        info.addProperty("month", String.format("%02d", date.getMonthValue()));
        info.addProperty("day", String.format("%02d", date.getDayOfMonth()));
        info.addProperty("week", "星期" + "一二三四五六日".charAt(date.getDayOfWeek().getValue() - 1));
        return info;
    }

    /** The contents of a subject's column. */
    private static List<JsonObject> column(Store store, JsonObject column) {
        List<JsonObject> found = new ArrayList<>();
        column.getAsJsonArray("contIds").forEach(id -> {
            for (JsonObject content : store.contents) {
                if (content.get("contId").getAsLong() == id.getAsLong()) {
                    found.add(content);
                }
            }
        });
        return found;
    }

    /**
     * ChannelContList (the old answer shape, string fields) of one page of a column: pageNum from
     * the query, and the nextUrl of the next page while there is one.
     */
    private static JsonObject oldColumnPage(Store store, StubServer.Request request, JsonObject column) {
        List<JsonObject> contents = column(store, column);
        int pageNum = (int) Math.max(1, request.number("pageNum", 1));
        int from = Math.min(contents.size(), (pageNum - 1) * PAGE_SIZE);
        int to = Math.min(contents.size(), from + PAGE_SIZE);
        JsonArray list = new JsonArray();
        for (JsonObject content : contents.subList(from, to)) {
            JsonObject item = new JsonObject();
            for (String field : new String[]{"contId", "name", "summary", "pic", "pubTime", "forwardType"}) {
                if (content.has(field)) {
                    item.addProperty(field, store.resolve(content.get(field)).getAsString());
                }
            }
            item.addProperty("cardMode", "2");
            list.add(item);
        }
        JsonObject node = new JsonObject();
        node.addProperty("nodeId", column.get("nodeId").getAsString());
        node.add("name", column.get("name"));
        JsonObject data = new JsonObject();
        data.add("contList", list);
        data.add("nodeInfo", node);
        boolean hasMore = to < contents.size();
        data.addProperty("hasMore", String.valueOf(hasMore));
        data.addProperty("nextUrl", hasMore ? store.resolve(new JsonPrimitive("{base}" + request.path.substring(1)
                + "?nodeId=" + node.get("nodeId").getAsString() + "&pageNum=" + (pageNum + 1))).getAsString() : "");
        return Answers.info("成功", data);
    }

    private static List<JsonObject> first(List<JsonObject> contents) {
        return contents.subList(0, Math.min(PAGE_SIZE, contents.size()));
    }

    private static JsonArray cards(Store store, List<JsonObject> contents) {
        JsonArray list = new JsonArray();
        contents.forEach(content -> list.add(HomeCalls.card(store, content)));
        return list;
    }

    /** PageBody of the contents' cards (see the other page()). */
    static JsonObject page(Store store, StubServer.Request request, List<JsonObject> contents) {
        List<JsonObject> cards = new ArrayList<>();
        contents.forEach(content -> cards.add(HomeCalls.card(store, content)));
        return page(request, cards, card -> card.get("contId").getAsString());
    }

    /**
     * PageBody of items: the request names the items it has already (filterIdArray) and the page
     * it wants; the answer leaves those out (from page 2 on) and hands back the grown
     * filterIdArray, the next page number and the time the first page was made.
     */
    static JsonObject page(StubServer.Request request, List<JsonObject> all, Function<JsonObject, String> id) {
        Set<String> shown = new HashSet<>();
        JsonArray filter = new JsonArray();
        JsonElement asked = request.params.get("filterIdArray");
        long pageNum = request.number("pageNum", 1);
        if (asked != null && asked.isJsonArray() && pageNum > 1) {
            asked.getAsJsonArray().forEach(e -> {
                shown.add(e.getAsString());
                filter.add(e.getAsString());
            });
        }
        List<JsonObject> left = new ArrayList<>();
        for (JsonObject item : all) {
            if (!shown.contains(id.apply(item))) {
                left.add(item);
            }
        }
        long startTime = request.number("startTime", 0);
        if (pageNum <= 1 || startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        JsonArray list = new JsonArray();
        for (JsonObject item : first(left)) {
            list.add(item);
            filter.add(id.apply(item));
        }
        boolean hasNext = left.size() > PAGE_SIZE;
        JsonObject page = new JsonObject();
        page.addProperty("hasNext", hasNext);
        page.add("list", list);
        page.addProperty("pageSize", PAGE_SIZE);
        // pageNum and nextPageNum both name the page to ask for next.
        page.addProperty("pageNum", hasNext ? pageNum + 1 : pageNum);
        page.addProperty("nextPageNum", hasNext ? pageNum + 1 : pageNum);
        page.addProperty("total", all.size());
        page.addProperty("startTime", startTime);
        page.add("filterIdArray", filter);
        return page;
    }

    /** NewsDetailBody of a citizens' call: the content, its text and the answer to it. */
    private static JsonObject suggestion(Store store, JsonObject content) {
        JsonObject detail = new JsonObject();
        long contId = content.get("contId").getAsLong();
        detail.addProperty("contId", contId);
        for (String field : new String[]{"name", "summary", "pubTime", "source", "reply"}) {
            detail.add(field, content.get(field));
        }
        detail.add("coverPic", store.resolve(content.get("pic")));
        JsonObject text = new JsonObject();
        text.add("text", content.get("text"));
        detail.add("textInfo", text);
        detail.addProperty("interactionNum", String.valueOf(store.commentCount(contId)));
        detail.addProperty("praiseTimes", String.valueOf(store.likes.get(contId).size()));
        return detail;
    }

    /**
     * The PDF of a monthly issue: a one-page document made here that shows the file's name;
     * null for a file that the data file marks removed or doesn't name.
     */
    static byte[] pdf(Store store, String file) {
        for (JsonElement e : store.data.getAsJsonObject("yst").getAsJsonArray("magazines")) {
            JsonObject issue = e.getAsJsonObject();
            if (file.equals(issue.get("file").getAsString())
                    && !(issue.has("removed") && issue.get("removed").getAsBoolean())) {
                return onePagePdf(file);
            }
        }
        return null;
    }

    private static byte[] onePagePdf(String text) {
        String stream = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
