/*
 * Loads the library home page and flattens it into one card list. The list has a header card with
 * cardMode -101 followed by the articles, then a header with -102 followed by the knowledge items.
 * A section that is null or empty is left out together with its header. The list reaches the
 * callback on the main thread, and any error reaches it as null.
 */
package cn.daltefen.shrd.ui.main.fragment.duku

import android.content.Context
import cn.bratetia.http.func.SimpleMapping
import cn.bratetia.http.subscriber.SimpleObserverSubscriber
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.body.DuKuBody
import cn.daltefen.shrd.network.PaperService
import com.google.common.collect.Lists
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.net.ServiceFactory

class DukuPresenter(requireContext: Context) {
    /**
     * Turns the stream into one nullable callback: the list on success, or null on any error.
     */
    class HomePageSubscriber(
        private val onListLoaded: (ArrayList<CardBody>?) -> Unit
    ) : SimpleObserverSubscriber<ArrayList<CardBody>>() {
        override fun onNext(body: ArrayList<CardBody>) {
            super.onNext(body)
            onListLoaded.invoke(body)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            onListLoaded.invoke(null)
        }
    }

    fun loadHomePage(
        method: (ArrayList<CardBody>?) -> Unit
    ) {
        ServiceFactory.getInstance().create(PaperService::class.java)
            .readLibraryHomePage()
            .map(SimpleMapping())
            .map { buildCardList(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(HomePageSubscriber(method))
    }

    /**
     * For example, 3 articles and 2 knowledge items give 7 cards: header, 3 articles, header, 2
     * knowledge items.
     */
    private fun buildCardList(body: DuKuBody): ArrayList<CardBody> {
        val mutableList = Lists.newArrayList<CardBody>()

        body.articleList
            ?.takeUnless { it.isEmpty() }
            ?.let { list ->
                CardBody().apply {
                    cardMode = -101
                    name = "纪事"
                    mutableList.add(this)
                }
                val lastPosition = list.lastIndex
                // Every article is written, so only the final one has lastIndex true; knowledge
                // items are not flagged.
                list.forEachIndexed { position, item ->
                    item.lastIndex = position == lastPosition
                }
                mutableList.addAll(list)
            }
        body.knowledgeList
            ?.takeUnless { it.isEmpty() }
            ?.let { list ->
                CardBody().apply {
                    cardMode = -102
                    name = "知识"
                    mutableList.add(this)
                }
                mutableList.addAll(list)
            }

        return mutableList
    }
}
