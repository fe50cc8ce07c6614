// Part of the stand-in backend (see StubServer): the calls of the start and the home feed:
// app/index/loading, app/index/indexPageAllNodes, app/index/indexPage, app/news/nodeNewsList and
// search/hotSearchWords.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class HomeCalls {
    /** Cards in one page of a feed. */
    static final int PAGE_SIZE = 4;

    private HomeCalls() {
    }

    static void register(StubServer server, Store store) {
        server.on("/app/index/loading", request -> Answers.api(store.resolve(store.welcome)));
        server.on("/app/index/indexPageAllNodes", request -> allNodes(store));
        server.on("/app/index/indexPage", request -> feed(store, request, null));
        server.on("/app/news/nodeNewsList", request -> {
            JsonObject node = store.node(request.number("nodeId", 0));
            if (node == null) {
                return Answers.apiRefused(404, "栏目不存在");
            }
            return feed(store, request, node);
        });
        server.on("/search/hotSearchWords", request -> {
            JsonArray list = new JsonArray();
            store.hotWords.forEach(word -> list.add(store.resolve(word)));
            JsonObject body = new JsonObject();
            body.add("list", list);
            return Answers.api(body);
        });
    }

    /** AllNodeBody: the news channels and the followed-accounts channels. */
    private static JsonElement allNodes(Store store) {
        JsonObject body = new JsonObject();
        JsonArray normal = new JsonArray();
        store.nodes.forEach(node -> normal.add(store.resolve(node)));
        JsonArray user = new JsonArray();
        store.userNodes.forEach(node -> user.add(store.resolve(node)));
        body.add("normalNodes", normal);
        body.add("userNodes", user);
        return Answers.api(body);
    }

    /**
     * IndexBody: one page of cards, of the home page (node null: the contents marked "home") or
     * of one channel. The request names the cards it has already (filterIdArray) and the page it
     * wants; the answer leaves those cards out and hands back the grown filterIdArray, the next
     * page number and the time the first page was made.
     */
    private static JsonElement feed(Store store, StubServer.Request request, JsonObject node) {
        Set<String> shown = new HashSet<>();
        JsonArray filter = new JsonArray();
        JsonElement asked = request.params.get("filterIdArray");
        if (asked != null && asked.isJsonArray()) {
            asked.getAsJsonArray().forEach(id -> {
                shown.add(id.getAsString());
                filter.add(id.getAsString());
            });
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject content : store.contents) {
            boolean inFeed = node == null
                    ? content.has("home") && content.get("home").getAsBoolean()
                    : content.get("nodeId").getAsLong() == node.get("nodeId").getAsLong();
            if (inFeed) {
                all.add(content);
            }
        }
        List<JsonObject> left = new ArrayList<>();
        for (JsonObject content : all) {
            if (!shown.contains(content.get("contId").getAsString())) {
                left.add(content);
            }
        }
        long pageNum = request.number("pageNum", 1);
        long startTime = request.number("startTime", 0);
        if (pageNum <= 1 || startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        JsonArray list = new JsonArray();
        for (JsonObject content : left.subList(0, Math.min(PAGE_SIZE, left.size()))) {
            list.add(card(store, content));
            filter.add(content.get("contId").getAsString());
        }
        boolean hasNext = left.size() > PAGE_SIZE;

        JsonObject page = new JsonObject();
        page.addProperty("hasNext", hasNext);
        page.add("list", list);
        page.addProperty("pageSize", PAGE_SIZE);
        page.addProperty("pageNum", pageNum);
        page.addProperty("prevPageNum", Math.max(1, pageNum - 1));
        page.addProperty("nextPageNum", hasNext ? pageNum + 1 : pageNum);
        page.addProperty("total", all.size());
        page.addProperty("pages", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        page.addProperty("startTime", startTime);
        page.addProperty("filterIds", String.join(",", toStrings(filter)));
        page.add("filterIdArray", filter);

        JsonObject body = new JsonObject();
        body.add("pageInfo", page);
        if (node != null) {
            body.add("nodeInfo", store.resolve(node));
        }
        return Answers.api(body);
    }

    private static List<String> toStrings(JsonArray array) {
        List<String> strings = new ArrayList<>();
        array.forEach(e -> strings.add(e.getAsString()));
        return strings;
    }

    /**
     * CardBody of a content: its card fields from the data file, with the numbers of comments
     * and likes that the state holds now, its channel and its author.
     */
    static JsonObject card(Store store, JsonObject content) {
        JsonObject card = new JsonObject();
        for (String field : new String[]{"contId", "name", "title", "summary", "pic", "pubTime", "cardMode",
                "forwardType", "link", "video", "waterMark", "cornerLabelDesc", "closePraise"}) {
            if (content.has(field)) {
                card.add(field, store.resolve(content.get(field)));
            }
        }
        long contId = content.get("contId").getAsLong();
        card.addProperty("interactionNum", String.valueOf(store.commentCount(contId)));
        card.addProperty("praiseTimes", String.valueOf(store.likes.get(contId).size()));
        JsonObject node = store.node(content.get("nodeId").getAsLong());
        if (node != null) {
            card.add("nodeInfo", store.resolve(node));
        }
        if (content.has("userId")) {
            JsonObject user = store.users.get(content.get("userId").getAsString());
            if (user != null) {
                card.add("userInfo", userBody(store, user));
            }
        }
        return card;
    }

    /** UserBody (the newer calls' user): numeric ids. */
    static JsonObject userBody(Store store, JsonObject user) {
        JsonObject body = new JsonObject();
        body.addProperty("userId", user.get("userId").getAsLong());
        body.add("sname", user.get("sname"));
        body.add("name", user.get("sname"));
        body.add("pic", store.resolve(user.get("pic")));
        body.addProperty("userType", user.has("userType") ? user.get("userType").getAsInt() : 1);
        body.add("userCert", user.has("userCert") ? user.get("userCert") : null);
        body.add("userIntro", user.has("userIntro") ? user.get("userIntro") : null);
        return body;
    }
}
