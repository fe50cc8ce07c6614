/*
 * Persists home screen data as JSON strings in the "home" KvStore: node list pages for each node
 * id, the all-node body and the hot search words. A null body, or a null result from toJson, is
 * saved as "{}". Reads fall back to "{}" when a key is missing and parse the string back with
 * JsonUtils. For node lists, page 1 replaces the stored entry and later pages append to it, so
 * pages must be saved in order starting from page 1.
 */
package cn.daltefen.shrd.ui.main.fragment.home;

import cn.daltefen.shrd.body.AllNodeBody;
import cn.daltefen.shrd.body.IndexBody;
import cn.daltefen.shrd.body.SearchWordBody;

import app.toast.KvStore;

import json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public final class HomeCache {
    /**
     * Single shared instance; the private constructor keeps it the only one.
     */
    public static final HomeCache INSTANCE = new HomeCache();

    private HomeCache() {
    }

    public void saveListNodeCache(long nodeId, int pageIndex, IndexBody body) {
        // Each node id has its own key, so pages from different nodes never mix.
        String key = "home_list_node__" + nodeId;
        // 第一页直接覆盖。
        if (pageIndex == 1) {
            if (body != null) {
                String json = JsonUtils.toJson(body);
                KvStore.putString(KvStore.Companion.get("home"), key, json == null ? "{}" : json, 0, 4, null);
            } else {
                KvStore.putString(KvStore.Companion.get("home"), key, "{}", 0, 4, null);
            }
            return;
        }

        // 非第一页追加到已有缓存的列表后。
        KvStore cache = KvStore.Companion.get("home");
        // Example: 10 cached items plus a page 2 of 10 items stores 20. If either side lacks
        // pageInfo or its list, the cached value is written back without the new items.
        IndexBody current = (IndexBody) JsonUtils.fromJson(cache.getString(key, "{}"), IndexBody.class);
        if (body != null && body.getPageInfo() != null && body.getPageInfo().getList() != null && current != null && current.getPageInfo() != null && current.getPageInfo().getList() != null) {
            current.getPageInfo().getList().addAll(body.getPageInfo().getList());
        }
        String json = JsonUtils.toJson(current);
        KvStore.putString(cache, key, json == null ? "{}" : json, 0, 4, null);
    }

    public void saveAllNodeCache(AllNodeBody body) {
        if (body != null) {
            String json = JsonUtils.toJson(body);
            KvStore.putString(KvStore.Companion.get("home"), "home_cache_all_node", json == null ? "{}" : json, 0, 4, null);
        } else {
            KvStore.putString(KvStore.Companion.get("home"), "home_cache_all_node", "{}", 0, 4, null);
        }
    }

    public AllNodeBody getAllNodeCache() {
        KvStore cache = KvStore.Companion.get("home");
        String s = cache.getString("home_cache_all_node", "{}");
        // Parses whatever string was stored; an earlier save of a null body left "{}".
        return (AllNodeBody) JsonUtils.fromJson(s, AllNodeBody.class);
    }

    public void saveSearchWordsCache(ArrayList<SearchWordBody> hotWords) {
        if (hotWords != null) {
            String json = JsonUtils.toJson(hotWords);
            KvStore.putString(KvStore.Companion.get("home"), "home_cache_search_words", json == null ? "{}" : json, 0, 4, null);
        } else {
            KvStore.putString(KvStore.Companion.get("home"), "home_cache_search_words", "{}", 0, 4, null);
        }
    }

    public List<SearchWordBody> getSearchWordsCache() {
        KvStore cache = KvStore.Companion.get("home");
        String s = cache.getString("home_cache_search_words", "{}");
        List<SearchWordBody> result = JsonUtils.fromJsonList(s, SearchWordBody.class);
        return result;
    }
}
