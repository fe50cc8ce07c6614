// Part of the stand-in backend (see StubServer): the search calls of the search screen:
// search/news (contents and accounts whose name holds the word), search/rddb (the representatives,
// found by name or delegation and narrowed by the filters) and search/getDbOptions (the filter values, from the
// representatives in the data file). search/hotSearchWords is in HomeCalls.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

final class SearchCalls {
    /** Results in one page. */
    static final int PAGE_SIZE = 8;

    private SearchCalls() {
    }

    static void register(StubServer server, Store store) {
        server.on("/search/news", request -> news(store, request));
        server.on("/search/rddb", request -> representatives(store, request));
        server.on("/search/getDbOptions", request -> {
            JsonObject body = new JsonObject();
            for (String field : new String[]{"delegation", "nation", "party"}) {
                body.add(field, distinct(store, field));
            }
            body.add("pinyin", distinct(store, "firstPinyin"));
            return Answers.api(body);
        });
    }

    /**
     * SearchBody. The type is the result tab: 0 all (the accounts, then the contents), 1 news,
     * 2 videos, 3 lives, 4 accounts only. A search of no word finds nothing.
     */
    private static JsonElement news(Store store, StubServer.Request request) {
        String word = request.string("word") == null ? "" : request.string("word").trim();
        long type = request.number("type", 0);
        List<JsonElement> found = new ArrayList<>();
        JsonArray users = new JsonArray();
        if (!word.isEmpty() && type != 4) {
            for (JsonObject content : store.contents) {
                long forwardType = content.get("forwardType").getAsLong();
                boolean ofType = type == 0
                        || (type == 1 && (forwardType == 4 || forwardType == 10))
                        || (type == 2 && (forwardType == 5 || forwardType == 11))
                        || (type == 3 && forwardType == 8);
                if (ofType && (holds(content, "name", word) || holds(content, "summary", word))) {
                    found.add(HomeCalls.card(store, content));
                }
            }
        }
        if (!word.isEmpty() && (type == 0 || type == 4)) {
            for (JsonObject user : store.users.values()) {
                if (holds(user, "sname", word)) {
                    users.add(HomeCalls.userBody(store, user));
                }
            }
        }
        JsonObject body = new JsonObject();
        body.add("pageInfo", page(found, request));
        body.add("userList", users);
        return Answers.api(body);
    }

    /**
     * PageBody of SearchRenBody: the representatives whose name or delegation holds the word (no
     * word: all), narrowed by each filter given.
     */
    private static JsonElement representatives(Store store, StubServer.Request request) {
        List<JsonElement> found = new ArrayList<>();
        for (JsonObject person : store.representatives) {
            String word = request.string("word") == null ? "" : request.string("word").trim();
            if ((holds(person, "name", word) || holds(person, "delegation", word))
                    && matches(person, "party", request.string("party"))
                    && matches(person, "nation", request.string("nation"))
                    && matches(person, "delegation", request.string("delegation"))
                    && matches(person, "firstPinyin", request.string("firstPinyin"))) {
                found.add(store.resolve(person));
            }
        }
        return Answers.api(page(found, request));
    }

    /**
     * One page of the results. The app sends back, as its next pageNum, the pageNum of the answer,
     * so the answer carries the number of the page after it; startTime is the time of the first page.
     */
    private static JsonObject page(List<JsonElement> all, StubServer.Request request) {
        long pageNum = Math.max(1, request.number("pageNum", 1));
        long startTime = request.number("startTime", 0);
        if (pageNum == 1 || startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        int from = (int) Math.min(all.size(), (pageNum - 1) * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        JsonArray list = new JsonArray();
        all.subList(from, to).forEach(list::add);
        boolean hasNext = to < all.size();
        JsonObject page = new JsonObject();
        page.addProperty("hasNext", hasNext);
        page.add("list", list);
        page.addProperty("pageSize", PAGE_SIZE);
        page.addProperty("pageNum", pageNum + 1);
        page.addProperty("prevPageNum", pageNum);
        page.addProperty("nextPageNum", pageNum + 1);
        page.addProperty("total", all.size());
        page.addProperty("pages", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        page.addProperty("startTime", startTime);
        return page;
    }

    private static boolean holds(JsonObject item, String field, String word) {
        return item.has(field) && item.get(field).getAsString().contains(word);
    }

    /** An empty filter does not limit. */
    private static boolean matches(JsonObject item, String field, String value) {
        return value == null || value.isEmpty() || (item.has(field) && value.equals(item.get(field).getAsString()));
    }

    private static JsonArray distinct(Store store, String field) {
        TreeSet<String> values = new TreeSet<>();
        for (JsonObject person : store.representatives) {
            if (person.has(field)) {
                values.add(person.get(field).getAsString());
            }
        }
        JsonArray array = new JsonArray();
        values.forEach(array::add);
        return array;
    }
}
