package cn.daltefen.shrd.bean.parse;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * 本地缓存的栏目：the cached channels' node ids, in order (a new one holds an empty list).
 */
@Keep
public class CacheInfo {
    private ArrayList<String> caches = new ArrayList<>();

    public ArrayList<String> getCaches() {
        return caches;
    }

    public void setCaches(ArrayList<String> caches) {
        this.caches = caches;
    }
}
