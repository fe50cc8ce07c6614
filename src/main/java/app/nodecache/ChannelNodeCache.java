/*
 * Keeps a second persisted list of node ids next to NodeCache's list and orders channel tabs by
 * it. The list is read lazily from CacheDirs into a static field. Each save updates that field at
 * once and writes the JSON file on an io thread. Removing a node here passes it to
 * NodeCache.addCache, and NodeCache.removeCache passes it back here, so a node moves between the
 * two lists.
 */
package app.nodecache;

import android.text.TextUtils;

import app.rx.CacheDirs;
import app.rx.RxHelper;
import app.util2.CheckUtils;

import cn.daltefen.shrd.bean.NodeObject;
import cn.daltefen.shrd.bean.parse.CacheInfo;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 管理channel cache
 */
public abstract class ChannelNodeCache {

  /**
   * In-memory copy of the list; null until getCacheInfo reads it or saveCache sets it.
   */
  private static CacheInfo cacheInfo;

  /**
   * 频道标签排序 - 缓存排在前面,其他排在后面
   *
   * @param nodes - 原始顺序
   * @return 排序后
   */
  public static ArrayList sortNodesByCache(ArrayList nodes, CacheInfo cacheInfo) {
    if(cacheInfo == null) return nodes;
    ArrayList sorted = new ArrayList();
    int length = nodes.size();
    NodeObject[] tempNodes = new NodeObject[length];
    for (int i = 0; i < nodes.size(); i++) {
      tempNodes[i] = (NodeObject) nodes.get(i);
    }
    // Cached ids come first, in cache order; each id takes at most one node, and a taken slot is
    // nulled so no node is placed twice.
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
    ArrayList more = new ArrayList();
    // Each remaining node goes back to its original index if the list is long enough, else it is
    // appended: nodes A,B,C,D with caches C,A give C,A, then B at index 1 and D appended, so
    // C,B,A,D. When NodeCache's list is loaded, nodes whose ids are in it are left out.
    for (int i =0;i<length;i++) {
      if(tempNodes[i] == null) continue;
      if(NodeCache.getCacheInfo() == null) {
        if(sorted.size()>i) {
          sorted.add(i, tempNodes[i]);
        } else {
          sorted.add(tempNodes[i]);
        }
      } else{
        if(!NodeCache.getCacheInfo().getCaches().contains(tempNodes[i].getNodeId())) {
          if(sorted.size()>i) {
            sorted.add(i, tempNodes[i]);
          } else {
            sorted.add(tempNodes[i]);
          }
        }
      }
    }
    if(sorted.size() > 8) {
      sorted.addAll(8, more);
    } else {
      sorted.addAll(more);
    }
    // The last node for which CheckUtils.isChannel2159 is true is moved to the front.
    NodeObject second = null;
    for (Object o : sorted) {
      NodeObject node = (NodeObject) o;
      if(CheckUtils.isChannel2159(node.getNodeId())) {
        second = node;
      }
    }
    if(second != null && sorted.indexOf(second)!=0) {
      sorted.remove(second);
      sorted.add(0, second);
    }
    return sorted;
  }

  public static CacheInfo getCacheInfo() {
    // The file is read only while the field is null, so a read that yields null is tried again on
    // the next call.
    if (cacheInfo == null) {
      cacheInfo = CacheDirs.readSectionNodesMore();
    }
    return cacheInfo;
  }

  public static void removeCache(NodeObject object) {
    getCacheInfo();
    CacheInfo cache = new CacheInfo();
    // The loaded id list is edited in place and then set on a fresh CacheInfo before saving.
    ArrayList<String> cacheIds = cacheInfo.getCaches();
    cacheIds.remove(object.getNodeId());
    cache.setCaches(cacheIds);
    saveCache(cache);
    NodeCache.addCache(object);
  }

  public static void addCache(NodeObject object) {
    getCacheInfo();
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
    // The field is set before the write is scheduled, so later reads see the new list even before
    // the file is written; the chain is composed with RxHelper.errorToEmpty and subscribed with no
    // handlers.
    cacheInfo = cache;
    RxHelper.fromCallable(() -> writeCache(cache))
        .subscribeOn(Schedulers.io())
        .compose(RxHelper.ioToMainTransformer())
        .compose(RxHelper.errorToEmpty())
        .subscribe();
  }

  private static CacheInfo writeCache(CacheInfo cache) {
    CacheDirs.writeJson(CacheDirs.getSectionNodesMoreFile(), cache);
    return cache;
  }
}
