/*
 * Loads the user's followed accounts page by page and turns each response into a list of display
 * cards, adding a recommended-users block once the followed list has no further pages. loadPage
 * builds the request from the pageNum and startTime fields, maps the response on the io thread
 * through mapToFollowPage, and then hands the cards to the caller's callback on the main thread.
 * The two fields act as a paging cursor shared across calls. A refresh call resets the cursor, and
 * each successful response advances it.
 */
package cn.daltefen.shrd.ui.main.fragment.rdh

import android.content.Context
import api.ApiClient
import cn.bratetia.http.exception.ApiException
import cn.bratetia.http.func.SimpleMapping
import cn.bratetia.http.request.JsonRequestBodyFactory
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.body.MyFollowBody
import cn.daltefen.shrd.body.PageBody
import cn.daltefen.shrd.body.UserBody
import cn.daltefen.shrd.network.PaperService
import cn.bratetia.http.subscriber.SimpleObserverSubscriber as SimpleNetObserverSubscriber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 我的关注列表 Presenter：分页请求关注用户，并在无更多数据时按规则追加推荐关注。
 *
 * 映射：
 * - UserBody -> CardBody(cardMode=-108, userInfo=UserBody)
 * - 推荐关注模块 -> -104 / -109 / -106(标题：推荐关注) + 推荐用户(-108)
 */
class MyFollowPresenter constructor(
    @Suppress("UNUSED_PARAMETER") context: Context
) {

    /**
     * The cursor is sent back only for pages after the first. It is reset to 0 on refresh and
     * replaced by the response's startTime in onNext.
     */
    private var startTime: Long = 0L
    /**
     * This is the page requested next. It is set to 1 on refresh and to the response's nextPageNum
     * after each success. A failed call leaves it unchanged, so a retry asks for the same page.
     */
    private var pageNum: Int = 1

    /**
     * 将接口返回映射为卡片列表。
     * 仅在无更多数据且推荐关注不为空时追加推荐关注模块：
     * - 刷新且我的关注为空：完整头部
     * - 刷新且我的关注不为空：紧凑头部
     * - 非刷新且我的关注为空：pageNum <= 0 时完整头部，否则紧凑头部
     * - 非刷新且我的关注不为空：紧凑头部
     */
    private fun mapToFollowPage(
        refresh: Boolean,
        pageNum: Int,
        body: MyFollowBody
    ): PageBody<CardBody> {
        // 分页信息（来自我的关注）
        val newPage = PageBody<UserBody>()
        val pageInfo = body.pageInfo
        val newList = arrayListOf<UserBody>()
        // hasNext, nextPageNum and startTime are read from newPage after this call, not from the
        // response directly. The cards themselves come from pageInfo.list below.
        newPage.toNewPageBody(body.pageInfo, newList)

        // 推荐关注（可能为空）
        val recommendList: ArrayList<UserBody>? = body.followRecommendUserList

        // 构造最终 UI 列表
        val finalPage = PageBody<CardBody>()
        val cardList = arrayListOf<CardBody>()
        finalPage.list = cardList
        finalPage.hasNext = newPage.hasNext
        finalPage.nextPageNum = newPage.nextPageNum
        finalPage.startTime = newPage.startTime

        // 将 UserBody -> CardBody(cardMode=-108)
        pageInfo?.list?.forEach { user ->
            cardList.add(CardBody().apply {
                this.cardMode = -108
                this.userInfo = user
            })
        }

        // This is measured before any recommendation cards are added, so it reflects only the
        // followed users on this page.
        val mineEmpty = cardList.isEmpty()

        // 刷新：我的关注为空且无更多
        if (mineEmpty && refresh && !newPage.hasNext) {
            if (!recommendList.isNullOrEmpty()) {
                appendRecommendHeaderFull(cardList, recommendList)
                return finalPage
            }
        }

        // 刷新：我的关注不为空且无更多
        if (!mineEmpty && refresh && !newPage.hasNext) {
            if (!recommendList.isNullOrEmpty()) {
                appendRecommendHeaderCompact(cardList, recommendList)
                return finalPage
            }
        }

        // 非刷新：我的关注为空且无更多
        if (mineEmpty && !refresh && !newPage.hasNext) {
            // This tests the pageNum argument passed into loadPage, not the field.
            if (pageNum > 0) {
                if (!recommendList.isNullOrEmpty()) {
                    appendRecommendHeaderCompact(cardList, recommendList)
                    return finalPage
                }
            } else {
                if (!recommendList.isNullOrEmpty()) {
                    appendRecommendHeaderFull(cardList, recommendList)
                    return finalPage
                }
            }
        }

        // 非刷新：我的关注不为空且无更多
        if (!mineEmpty && !refresh && !newPage.hasNext) {
            if (!recommendList.isNullOrEmpty()) {
                appendRecommendHeaderCompact(cardList, recommendList)
            }
        }

        return finalPage
    }

    /**
     * 完整头部：
     * [-104] + [-109] + [标题(-106)：推荐关注] + [推荐用户(-108)]
     */
    private fun appendRecommendHeaderFull(
        cardList: ArrayList<CardBody>,
        recommendList: ArrayList<UserBody>
    ) {
        // The full form has one more leading card (mode -104) than the compact form. Both end with
        // the same -108 user cards that are used for followed users.
        cardList.add(CardBody().apply { cardMode = -104 })
        cardList.add(CardBody().apply { cardMode = -109 })
        cardList.add(CardBody().apply { cardMode = -106; name = "推荐关注" })
        recommendList.forEach { user ->
            cardList.add(CardBody().apply {
                this.cardMode = -108
                this.userInfo = user
            })
        }
    }

    /**
     * 紧凑头部：
     * [-109] + [标题(-106)：推荐关注] + [推荐用户(-108)]
     */
    private fun appendRecommendHeaderCompact(
        cardList: ArrayList<CardBody>,
        recommendList: ArrayList<UserBody>
    ) {
        cardList.add(CardBody().apply { cardMode = -109 })
        cardList.add(CardBody().apply { cardMode = -106; name = "推荐关注" })
        recommendList.forEach { user ->
            cardList.add(CardBody().apply {
                this.cardMode = -108
                this.userInfo = user
            })
        }
    }

    /**
     * 加载我的关注分页并映射为 CardBody 列表。
     */
    fun loadPage(
        refresh: Boolean,
        pageNum: Int,
        method: (hasNext: Boolean, isRefresh: Boolean, cards: ArrayList<CardBody>) -> Unit,
        failedMethod: (ApiException) -> Unit
    ) {
        // The reset must come before the request is built, so that a refresh always asks for page
        // 1 without startTime.
        if (refresh) {
            this.pageNum = 1
            startTime = 0
        }
        val builder = JsonRequestBodyFactory.Builder().put("pageNum", this.pageNum)
        if (this.pageNum != 1) {
            builder.put("startTime", startTime)
        }

        ApiClient.getInstance().create(PaperService::class.java).getMyFollowUsers(builder.build())
            .map(SimpleMapping())
            .map { body -> mapToFollowPage(refresh, pageNum, body) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SimpleNetObserverSubscriber<PageBody<CardBody>?>() {
                override fun onNext(body: PageBody<CardBody>?) {
                    super.onNext(body)
                    // A null body keeps the old cursor and reports hasNext=false with an empty
                    // list. Example: a refresh gets nextPageNum=2 and startTime=T, so the next
                    // non-refresh call sends pageNum 2 and startTime T.
                    this@MyFollowPresenter.pageNum = body?.nextPageNum ?: this@MyFollowPresenter.pageNum
                    startTime = body?.startTime ?: startTime
                    method(body?.hasNext ?: false, refresh, body?.list ?: arrayListOf())
                }

                override fun onException(exception: ApiException) {
                    super.onException(exception)
                    failedMethod(exception)
                }
            })
    }
}
