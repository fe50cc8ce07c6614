/*
 * Fetches search results and filter options through PaperService, and keeps search-history entries
 * in the local database. The two result loaders share one paging cursor, pageNum and startTime. A
 * refresh resets it, each request sends it, and each response overwrites it before the callback
 * gets hasNext, the refresh flag and the card list on the main thread. Responses are reshaped on
 * the IO thread into CardBody pages or a four-key condition map. The local-word functions suspend
 * while their DAO calls run on the IO dispatcher.
 */
package cn.daltefen.shrd.ui.search

import android.content.Context
import androidx.collection.ArrayMap
import androidx.lifecycle.LifecycleCoroutineScope
import cache.CacheEntity
import db.DatabaseManager
import cn.bratetia.http.func.SimpleMapping
import cn.bratetia.http.request.JsonRequestBodyFactory
import cn.bratetia.http.subscriber.SimpleObserverSubscriber
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.body.ConditionBody
import cn.daltefen.shrd.body.PageBody
import cn.daltefen.shrd.body.SearchBody
import cn.daltefen.shrd.body.SearchConditionsBody
import cn.daltefen.shrd.body.SearchRenBody
import cn.daltefen.shrd.network.PaperService
import app.net.ServiceFactory
import com.google.common.collect.Lists
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 搜索仓库
 */
class SearchRepository(
    private val context: Context,
    private val lifecycleScope: LifecycleCoroutineScope
) {

    companion object{
        const val pageSize = 8
    }

    /**
     * Sent as startTime on every page after the first. It is 0 after a refresh and otherwise
     * whatever the last response carried.
     */
    private var startTime = 0L
    /**
     * Shared by loadRenNews and loadNews, so switching between them without refresh=true continues
     * from the other search's page number.
     */
    private var pageNum = 1

    /**
     * Puts each person result into its own CardBody with cardMode -110 and the result attached,
     * then builds the new page from the source page and those cards via toNewPageBody. A null
     * source list gives an empty card list.
     */
    private fun convertRenToCards(body: PageBody<SearchRenBody>): PageBody<CardBody> {
        val newBody = PageBody<CardBody>()
        val list = Lists.newArrayList<CardBody>()
        body.list?.forEach { temp ->
            CardBody().run {
                cardMode = -110
                searchRenBody = temp
                list.add(this)
            }
        }
        newBody.toNewPageBody(body, list)
        return newBody
    }

    /**
     * Adds section headers to article results when account results are present, and creates
     * pageInfo if it is missing. Example: 2 users and 3 articles give seven cards: [users header
     * (-111, carrying all users), blank card, articles header (-112), blank card, a1, a2, a3].
     * With no users the article list is returned untouched.
     */
    private fun buildSearchCards(body: SearchBody): PageBody<CardBody>? {
        if (body.pageInfo == null) {
            body.pageInfo = PageBody()
        }
        val tempList = Lists.newArrayList<CardBody>()
        if (!body.userList.isNullOrEmpty()) {
            val lineCard = CardBody()
            val titleCard = CardBody().run {
                cardMode = -111
                name = "人大号"
                userList = body.userList
                return@run this
            }
            tempList.add(titleCard)
            tempList.add(lineCard)
        }
        // The articles header is added only when users were also found. With users but no
        // articles, the list becomes just the users header and its blank card.
        if (!body.userList.isNullOrEmpty() && !body.pageInfo?.list.isNullOrEmpty()) {
            val lineCard = CardBody()
            val titleCard = CardBody().run {
                cardMode = -112
                name = "文章"
                return@run this
            }
            tempList.add(titleCard)
            tempList.add(lineCard)
            // The !! relies on the non-empty check in the condition above.
            tempList.addAll(body.pageInfo?.list!!)
        }
        if (tempList.isNotEmpty()) {
            body.pageInfo?.list = tempList
        }
        return body.pageInfo
    }

    /**
     * Puts all four keys (delegation, nation, party, pinyin) every time, so ConditionsSubscriber
     * finds each one. A null or empty source gives an empty list. Otherwise a 不限制 (no limit) entry
     * flagged true comes first, then every value flagged false. Example: nation [A, B] becomes
     * [不限制/true, A/false, B/false].
     */
    private fun buildConditionMap(body: SearchConditionsBody): ArrayMap<String, ArrayList<ConditionBody>> {
        val conditions = ArrayMap<String,ArrayList<ConditionBody>>()
        if (body.delegation != null) {
            val list = Lists.newArrayList<ConditionBody>()
            if (body.delegation!!.isNotEmpty()) {
                list.add(ConditionBody("不限制",true))
                body.delegation?.forEach {
                    list.add(ConditionBody(it, false))
                }
            }
            conditions.put("delegation",list)
        } else {
            conditions.put("delegation",Lists.newArrayList())
        }
        if (body.nation != null) {
            val list = Lists.newArrayList<ConditionBody>()
            if (body.nation!!.isNotEmpty()) {
                list.add(ConditionBody("不限制",true))
                body.nation?.forEach {
                    list.add(ConditionBody(it, false))
                }
            }
            conditions.put("nation",list)
        } else {
            conditions.put("nation",Lists.newArrayList())
        }
        if (body.party != null) {
            val list = Lists.newArrayList<ConditionBody>()
            if (body.party!!.isNotEmpty()) {
                list.add(ConditionBody("不限制",true))
                body.party?.forEach {
                    list.add(ConditionBody(it, false))
                }
            }
            conditions.put("party",list)
        } else {
            conditions.put("party",Lists.newArrayList())
        }
        if (body.pinyin != null) {
            val list = Lists.newArrayList<ConditionBody>()
            if (body.pinyin!!.isNotEmpty()) {
                list.add(ConditionBody("不限制",true))
                body.pinyin?.forEach {
                    list.add(ConditionBody(it, false))
                }
            }
            conditions.put("pinyin",list)
        } else {
            conditions.put("pinyin",Lists.newArrayList())
        }
        return conditions
    }

    /**
     * Requests one page of person search results. Each filter is sent only when non-empty, so an
     * empty string omits that filter. The callback gets hasNext (false for a null response), the
     * refresh flag it was called with, and the cards from convertRenToCards.
     */
    fun loadRenNews(
        refresh: Boolean,
        mSearchKey: String,
        party: String,
        nation: String,
        firstPinyin: String,
        delegation: String,
        method: (hasNext: Boolean, refresh: Boolean, list: ArrayList<CardBody>) -> Unit
    ) {
        // A refresh restarts at page 1 and clears the cursor, so that request carries no
        // startTime.
        if (refresh) {
            pageNum = 1
            startTime = 0L
        }
        val builder = JsonRequestBodyFactory.Builder().put("pageNum", pageNum).put("word", mSearchKey)
        if (delegation.isNotEmpty()) {
            builder.put("delegation", delegation)
        }
        if (firstPinyin.isNotEmpty()) {
            builder.put("firstPinyin", firstPinyin)
        }
        if (nation.isNotEmpty()) {
            builder.put("nation", nation)
        }
        if (party.isNotEmpty()) {
            builder.put("party", party)
        }
        if (pageNum != 1) {
            builder.put("startTime", startTime)
        }
        ServiceFactory.getInstance()
            .create(PaperService::class.java)
            .searchRenNews(builder.build())
            .map(SimpleMapping())
            .map {
                // This conversion runs before observeOn, so it happens on the IO thread.
                convertRenToCards(it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SimpleObserverSubscriber<PageBody<CardBody>?>() {
                override fun onNext(t: PageBody<CardBody>?) {
                    super.onNext(t)
                    // Nothing here increments pageNum. The next request reuses the page number and
                    // startTime the response reported, and keeps the old values when those are
                    // null.
                    pageNum = t?.pageNum ?: pageNum
                    startTime = t?.startTime ?: startTime
                    val hasNext = t?.hasNext ?: false
                    val list = t?.list ?: arrayListOf()
                    method.invoke(hasNext, refresh, list)
                }
            })
    }

    /**
     * Follows the same paging flow as loadRenNews, but for article search. It always sends type,
     * sends no filters, and reshapes results with buildSearchCards.
     */
    fun loadNews(
        refresh: Boolean,
        mSearchKey: String,
        type: Int,
        method: (hasNext: Boolean, refresh: Boolean, list: ArrayList<CardBody>) -> Unit
    ) {
        if (refresh) {
            pageNum = 1
            startTime = 0L
        }
        val builder = JsonRequestBodyFactory.Builder().put("pageNum", pageNum)
            .put("word", mSearchKey)
            .put("type", type)
        if (pageNum != 1) {
            builder.put("startTime", startTime)
        }
        ServiceFactory.getInstance()
            .create(PaperService::class.java)
            .searchNews(builder.build())
            .map(SimpleMapping())
            .map {
                buildSearchCards(it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SimpleObserverSubscriber<PageBody<CardBody>?>() {
                override fun onNext(t: PageBody<CardBody>?) {
                    super.onNext(t)
                    pageNum = t?.pageNum ?: pageNum
                    startTime = t?.startTime ?: startTime
                    val hasNext = t?.hasNext ?: false
                    val list = t?.list ?: arrayListOf()
                    method.invoke(hasNext, refresh, list)
                }
            })
    }

    /**
     * Fetches the filter options and hands the four lists built by buildConditionMap to the
     * callback on the main thread.
     */
    fun loadSearchConditions(method: (ArrayList<ConditionBody>, ArrayList<ConditionBody>, ArrayList<ConditionBody>, ArrayList<ConditionBody>) -> Unit) {
        ServiceFactory.getInstance()
            .create(PaperService::class.java)
            .getDbOptions()
            .map(SimpleMapping())
            .map {
                buildConditionMap(it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ConditionsSubscriber(method))
    }

    /**
     * Deletes every stored search word.
     */
    suspend fun clearLocalWords() {
        withContext(lifecycleScope.coroutineContext + Dispatchers.IO) {
            DatabaseManager.getInstance(context).getDatabase().entityDao().deleteAll()
        }
    }

    /**
     * Sets sort on the passed entity before inserting it, so the caller's object is changed.
     * Example: if getLast returns an entry with sort 5, the new entry gets 6. A null result gives
     * 1.
     */
    suspend fun saveLocalWords(searchLocalWordsBody: CacheEntity) {
        withContext(lifecycleScope.coroutineContext + Dispatchers.IO) {
            // 序号在最近一条记录的基础上加一
            val searchLocalWordsBody1 = DatabaseManager.getInstance(context).getDatabase().entityDao().getLast()
            if (searchLocalWordsBody1 != null) {
                searchLocalWordsBody.sort = searchLocalWordsBody1.sort + 1
            } else {
                searchLocalWordsBody.sort = 1
            }
            DatabaseManager.getInstance(context).getDatabase().entityDao().insert(searchLocalWordsBody)
        }
    }

    /**
     * Returns all stored entries in the order the DAO's getAll gives them.
     */
    suspend fun loadLocalWords(): List<CacheEntity?> = withContext(lifecycleScope.coroutineContext + Dispatchers.IO) {
        return@withContext DatabaseManager.getInstance(context).getDatabase().entityDao().getAll()
    }
}
