/*
 * Shows a paged, pull-to-refresh list of news cards and leaves all fetching and paging state to
 * ChroniclePresenter. Each request gets two callbacks. onPageLoaded finishes the refresh or
 * load-more indicator, then replaces or appends adapter items depending on whether the call was a
 * refresh. onLoadError shows the message and, when no items are on screen yet, switches the state
 * layout.
 */
package cn.daltefen.shrd.ui.main.fragment.duku

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import cn.bratetia.http.exception.ApiException
import cn.daltefen.android.activity.SwipeCompatActivity
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.body.NodeBody
import cn.daltefen.shrd.databinding.ActivityChronicleBinding
import cn.daltefen.shrd.ui.main.fragment.home.adapter.NewsCardAdapter
import cn.daltefen.shrd.widget.RefreshHelper
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import app.log.AppLogger
import app.toast.ToastUtils

class ChronicleActivity : SwipeCompatActivity<ActivityChronicleBinding>() {
    /**
     * Created once per activity, so refreshes and load-mores share the same paging cursor kept
     * inside the presenter.
     */
    private val presenter: ChroniclePresenter by lazy { ChroniclePresenter(this) }

    private val adapter: NewsCardAdapter by lazy { NewsCardAdapter("JISHI") }

    override fun onPreCreate(bundle: Bundle?) {
        super.onPreCreate(bundle)
        ImmersionBar.with(this, false).apply {
            statusBarColor(R.color.status_bar)
            statusBarDarkFont(true)
            init()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_chronicle
    }

    override fun getGenericClass(): Class<ActivityChronicleBinding> {
        return ActivityChronicleBinding::class.java
    }

    override fun onAfterCreated(bundle: Bundle?) {
        // The first page is requested as a non-refresh call, which works because the presenter
        // already starts at page 1 and the adapter is still empty. The result is delivered later
        // on the main thread, so the views wired below are ready by then.
        loadPage(false)

        getBinding()?.apply {
            activityDefaultHead.back.setOnClickListener { onBackClicked() }
            activityDefaultHead.title.text = "纪事"

            recyclerView.layoutManager =
                LinearLayoutManager(this@ChronicleActivity, RecyclerView.VERTICAL, false)
            recyclerView.adapter = adapter
            // Pull-down resets the presenter's cursor, while pull-up continues from the cursor
            // stored after the previous response.
            smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    loadPage(true)
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    loadPage(false)
                }
            })
        }
    }

    private val onPageLoaded: (hasNext: Boolean, isRefresh: Boolean, list: ArrayList<CardBody>?, nodeBody: NodeBody?) -> Unit =
        { hasNext, isRefresh, list, nodeBody ->
            AppLogger.log("hasNext:$hasNext, isRefresh:$isRefresh, list:${list?.size}, nodeBody:$nodeBody")
            getBinding()?.apply {
                stateSwitchLayout.k()
                RefreshHelper.finishLoad(smartRefreshLayout, hasNext)
            }
            if (isRefresh) {
                // A refresh drops what is shown, and a load-more adds the new list after it; a
                // null list is passed on unchanged.
                adapter.replaceItems(hasNext, list)
            } else {
                adapter.appendItems(hasNext, list)
            }
        }
    private val onLoadError: (exception: ApiException) -> Unit = {
        ToastUtils.show(it.message)
        RefreshHelper.finishLoadFailed(getBinding()?.smartRefreshLayout)
        if (adapter.getItemCount() == 0) {
            getBinding()?.stateSwitchLayout?.q(2)
        }
    }

    private fun loadPage(isRefresh: Boolean) {
        presenter.loadPage(isRefresh, onPageLoaded, onLoadError)
    }

    private fun onBackClicked() {
        finish()
    }
}
