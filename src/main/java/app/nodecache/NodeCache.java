/*
 * Keeps a persisted, ordered list of node ids and filters node lists by it. The list is read
 * lazily from CacheDirs into a static field. Saves update the field at once and write the JSON
 * file on an io thread. Removing a node here passes it to ChannelNodeCache.addCache.
 */
package app.nodecache;

import android.text.TextUtils;

import app.rx.CacheDirs;
import app.rx.RxHelper;

import cn.daltefen.shrd.bean.NodeObject;
import cn.daltefen.shrd.bean.parse.CacheInfo;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 管理Node cache
 */
public abstract class NodeCache {

  private static CacheInfo cacheInfo;

  /**
   * 保存标签有序
   *
   * @param nodes - 原始顺序
   */
  public static ArrayList filterCachedNodes(ArrayList nodes, CacheInfo cacheInfo) {
    // Null info yields null rather than an empty list, so callers must check for it.
    if(cacheInfo == null) return null;
    ArrayList sorted = new ArrayList();
    int length = nodes.size();
    NodeObject[] tempNodes = new NodeObject[length];
    for (int i = 0; i < nodes.size(); i++) {
      tempNodes[i] = (NodeObject) nodes.get(i);
    }

    // Only nodes whose ids are cached are returned, in cache order: nodes A,B,C with caches C,X,A
    // give C,A.
    for (String cacheId : cacheInfo.getCaches()) {
      for (int i = 0; i < length; i++) {
        if (tempNodes[i] == null) continue;
        if (TextUtils.equals(cacheId, tempNodes[i].getNodeId())) {
          sorted.add(tempNodes[i]);
          tempNodes[i] = null;
          break;
        }
      }
    }
    return sorted;
  }

  public static CacheInfo getCacheInfo() {
    if (cacheInfo == null) {
      cacheInfo = CacheDirs.readSectionNodes();
    }
    return cacheInfo;
  }

  public static void removeCache(NodeObject object) {
    getCacheInfo();
    CacheInfo cache = new CacheInfo();
    ArrayList<String> cacheIds = cacheInfo.getCaches();
    // ArrayList.remove with an object drops only the first matching id.
    cacheIds.remove(object.getNodeId());
    cache.setCaches(cacheIds);
    saveCache(cache);
    ChannelNodeCache.addCache(object);
  }

  public static void addCache(NodeObject object) {
    getCacheInfo();
    // A fresh CacheInfo is used only when nothing could be loaded, and its id list is appended to
    // directly.
    if (cacheInfo == null) {
      CacheInfo cache = new CacheInfo();
      cache.getCaches().add(object.getNodeId());
      saveCache(cache);
    } else {
      cacheInfo.getCaches().add(object.getNodeId());
      saveCache(cacheInfo);
    }
  }

  public static void saveCache(CacheInfo cache) {
    cacheInfo = cache;
    RxHelper.fromCallable(() -> writeCache(cache))
        .subscribeOn(Schedulers.io())
        .compose(RxHelper.ioToMainTransformer())
        .compose(RxHelper.errorToEmpty())
        .subscribe();
  }

  private static CacheInfo writeCache(CacheInfo cache) {
    CacheDirs.writeJson(CacheDirs.getSectionNodesFile(), cache);
    return cache;
  }
}
