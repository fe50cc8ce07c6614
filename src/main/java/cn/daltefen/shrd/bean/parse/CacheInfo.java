package cn.daltefen.shrd.bean.parse;

import androidx.annotation.Keep;

import cn.daltefen.shrd.bean.NodeObject;

import java.util.ArrayList;

/**
 * 本地缓存的栏目内容。
 */
@Keep
public class CacheInfo {
    private ArrayList<NodeObject> caches;

    public ArrayList<NodeObject> getCaches() {
        return caches;
    }

    public void setCaches(ArrayList<NodeObject> caches) {
        this.caches = caches;
    }
}
