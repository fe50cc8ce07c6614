package cn.daltefen.shrd.ui.main.fragment.home

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import cn.bratetia.http.exception.ApiException
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.body.NodeBody

/**
 * A channel's feed (NewsNodeFragment) by node type: the hot list, the video list and the news
 * list, each page through NodePageLoader; a failed page goes to throwableMethod.
 */
class NewsNodePresenter(
    context: Context,
    node: NodeBody?,
    lifecycleScope: LifecycleCoroutineScope,
) {

    private val loader = NodePageLoader(context, node)

    /** The news home's first channel, which reads the index page (set by the fragment). */
    var indexPage = false

    fun loadHotList(
        isRefresh: Boolean,
        method: (Boolean, Boolean, ArrayList<CardBody>?, NodeBody?) -> Unit,
        throwableMethod: (ApiException) -> Unit,
    ) {
        loader.load(0, indexPage, isRefresh, method, throwableMethod)
    }

    fun loadVideoList(
        isRefresh: Boolean,
        method: (Boolean, Boolean, ArrayList<CardBody>?, NodeBody?) -> Unit,
        throwableMethod: (ApiException) -> Unit,
    ) {
        loader.load(0, indexPage, isRefresh, method, throwableMethod)
    }

    fun loadNewsList(
        isRefresh: Boolean,
        method: (Boolean, Boolean, ArrayList<CardBody>?, NodeBody?) -> Unit,
        throwableMethod: (ApiException) -> Unit,
    ) {
        loader.load(0, indexPage, isRefresh, method, throwableMethod)
    }
}
