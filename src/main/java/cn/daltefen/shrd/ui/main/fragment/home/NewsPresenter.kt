/*
 * Loads trending search words and the home column list from PaperService, caches them, and passes
 * results to callbacks on the Android main thread. Each request unwraps the response with
 * SimpleMapping, caches on the io thread, then delivers through a private observer subclass. The
 * from string picks the column behaviour: "NEWS" merges server columns with rows stored in the
 * node table and rewrites that table, while "RDH" keeps the whole body in HomeCache. When a column
 * request fails, the observer falls back to HomeCache or to an empty list.
 */
package cn.daltefen.shrd.ui.main.fragment.home

import android.content.Context
import androidx.collection.ArrayMap
import db.DatabaseManager
import app.log.AppLogger
import app.net.ServiceFactory
import cn.bratetia.http.exception.ApiException
import cn.bratetia.http.func.SimpleMapping
import cn.bratetia.http.subscriber.SimpleObserverSubscriber
import cn.daltefen.shrd.body.AllNodeBody
import cn.daltefen.shrd.body.NodeBody
import cn.daltefen.shrd.body.ResponseSearchWordBody
import cn.daltefen.shrd.body.SearchWordBody
import cn.daltefen.shrd.network.PaperService
import com.google.common.collect.Lists
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NewsPresenter(
    private val context: Context,
) {

    /**
     * 获取热搜词
     */
    fun searchWords(
        method: (ArrayList<SearchWordBody>) -> Unit,
        doSearchWordsException: () -> Unit,
    ) {
            // The second map copies the list and stores it in HomeCache before delivery.
            ServiceFactory.getInstance().create(PaperService::class.java).doSearchWords().map(SimpleMapping())
                .map { body -> convertSearchWords(body) }.subscribeOn(Schedulers.io())
                .observeOn(
                    AndroidSchedulers.mainThread()
                )
                .subscribe(SearchWordsObserver(method, doSearchWordsException))

    }

    /**
     * 获取全部栏目，from 为 NEWS 时缓存到数据库，为 RDH 时缓存到 HomeCache
     *
     * 注意！from 字段为区分内部使用的类型，所以和接口返回数据中的无关
     */
    fun fetchNodes(from: String, method: (ArrayList<NodeBody>) -> Unit) {

            // doOnNext sits before observeOn, so caching runs on the io thread before the body
            // is handed on: the observer gets the stored order and visibility.
            ServiceFactory.getInstance().create(PaperService::class.java).allNodes
                    .map(SimpleMapping())
                    // 下发之前缓存栏目
                    .doOnNext {
                        body -> cacheNodes(from, this, body)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(
                        AndroidSchedulers.mainThread(),
                    )
                    .subscribe(NodesObserver(method, this, from))
    }

    /**
     * These helpers run inside the Rx chains before delivery; cacheNodes takes the presenter
     * explicitly because it needs its Context for DatabaseManager.
     */
    companion object {

        /**
         * A null list from the server becomes an empty list, and that empty list is also what gets
         * written to the cache.
         */
        private fun convertSearchWords(body: ResponseSearchWordBody): ArrayList<SearchWordBody> {
            val list = Lists.newArrayList<SearchWordBody>(body.list ?: ArrayList())
            HomeCache.INSTANCE.saveSearchWordsCache(list)
            return list
        }

        /**
         * 缓存首页导航栏
         */
        private  fun cacheNodes(from: String,instance: NewsPresenter,body: AllNodeBody) {
            // Values of from other than "NEWS" and "RDH" cache nothing.
            if (from == "NEWS") {
                if (body.normalNodes != null) {
                    // 取出数据库中已缓存的栏目
                    val cardNodes =
                            DatabaseManager.getInstance(instance.context).getDatabase().nodeDao().getAll()
                    // 判断是否是第一次安装App 如果cardNodes的大小为0证明没有缓存过内容 则进行初始化并排序
                    if (cardNodes.isEmpty()) {
                        // 给顺序码自动赋值
                        body.normalNodes?.forEachIndexed { index, node -> node.apply { sequence = index } }
                        // On first install, sequence is the position in the server order, so
                        // columns A, B, C get 0, 1, 2.
                        DatabaseManager.getInstance(instance.context)
                                    .getDatabase()
                                    .nodeDao()
                                    .insertAll(body.normalNodes!!)
                    } else {
                        // 如果缓存存在则取数据库中显示属性并赋值
                        val nodeMap = ArrayMap<Long, NodeBody>()
                        // Keyed by nodeId so each server column finds its stored row in one
                        // lookup; if nodeId repeats in the table, the later row wins.
                        cardNodes.forEach {
                            nodeMap[it.nodeId] = it
                        }
                        body.normalNodes?.forEach {
                            // Columns new on the server keep the values they arrived with, and
                            // stored rows the server no longer sends are dropped by the deleteAll
                            // below.
                            nodeMap[it.nodeId]?.let { beCopy ->
                                it.isShow = beCopy.isShow
                                it.sequence = beCopy.sequence
                            }
                        }
                    }
                    // Sorting by sequence restores the user's order: stored sequences 2 and 0 for
                    // A and B give B, A. sortedWith is stable, so equal sequences keep their
                    // server order.
                    body.normalNodes = body.normalNodes?.sortedWith { o1, o2 -> compareValues(o1.sequence, o2.sequence) }
                    // The table is replaced only when columns exist, so an empty server list
                    // leaves the stored rows untouched.
                    if (!body.normalNodes.isNullOrEmpty()) {
                        // 清空后重新缓存排序后的栏目
                        DatabaseManager.getInstance(instance.context)
                                    .getDatabase()
                                    .nodeDao()
                                    .deleteAll()

                        DatabaseManager.getInstance(instance.context)
                                    .getDatabase()
                                    .nodeDao()
                                    .insertAll(body.normalNodes!!)
                    }
                }
            } else if (from == "RDH") {
                // The raw body, including userNodes, is what NodesObserver filters when a later
                // RDH request fails.
                HomeCache.INSTANCE.saveAllNodeCache(body)
            }
        }

    }

    /**
     * "NEWS" takes the shown normalNodes and "RDH" takes userNodes; a null body, an empty source
     * list or any other value gives an empty list.
     */
    private fun filterNodes(from: String ,body: AllNodeBody?): ArrayList<NodeBody>{
            val nodeList = Lists.newArrayList<NodeBody>()
            if (body == null) return nodeList
            var isHandle = false
            if (from == "NEWS") {
                val normalNodes = body.normalNodes
                if (normalNodes != null && normalNodes.isNotEmpty()) {
                    isHandle = true
                    nodeList.addAll(normalNodes.filter { it.isShow })
                }
            }
            if (!isHandle && from == "RDH") {
                val userNodes = body.userNodes
                if (userNodes != null && userNodes.isNotEmpty()) {
                    nodeList.addAll(userNodes)
                }
            }
            return nodeList
    }

    /**
     * The super calls run SimpleObserverSubscriber's own handling before the callback.
     */
    private class SearchWordsObserver(
        val method: (ArrayList<SearchWordBody>) -> Unit,
        val doSearchWordsException: () -> Unit
    ) : SimpleObserverSubscriber<ArrayList<SearchWordBody>?>() {
        override fun onException(exception: ApiException) {
            super.onException(exception)
            doSearchWordsException()
        }

        override fun onNext(t: ArrayList<SearchWordBody>?) {
            super.onNext(t)
            if (t != null) {
                method(t)
            } else {
                // A null value falls back to the words last saved in HomeCache, copied into a new
                // list; a missing or empty cache gives an empty list.
                val searchWordsCache = HomeCache.INSTANCE.getSearchWordsCache()
                if (searchWordsCache == null || searchWordsCache.isEmpty()) {
                    method(arrayListOf())
                } else {
                    method(Lists.newArrayList(searchWordsCache))
                }
            }
        }
    }

    /**
     * Holds the presenter only so it can call filterNodes for the given from value.
     */
    private class NodesObserver(
        private val method: (ArrayList<NodeBody>) -> Unit,
        private val presenter: NewsPresenter,
        private val from: String,
    ) : SimpleObserverSubscriber<AllNodeBody?>() {
        override fun onException(exception: ApiException) {
            super.onException(exception)
            // RDH filters the body saved by cacheNodes, and a null cache gives an empty list; NEWS
            // gets an empty list, not the rows in the database.
            if (from == "RDH") {
                val cacheBody = HomeCache.INSTANCE.getAllNodeCache()
                method(presenter.filterNodes(from, cacheBody))
            } else if (from == "NEWS") {
                    val list = Lists.newArrayList<NodeBody>()
                    method(list)
            }
        }

        override fun onNext(t: AllNodeBody?) {
            super.onNext(t)
            if (t != null) {
                method(presenter.filterNodes(from, t))
            } else {
                // No callback runs here, so the caller gets nothing for this request.
                AppLogger.error("result is null, but code is 200")
            }
        }
    }

}
