/*
 * Every load asks the presenter for a page number: 1 on refresh, otherwise one past the last page
 * shown. The presenter's answer reaches pageCallback or failedCallback. pageCallback resets or
 * advances pageNum, replaces or appends the cards and finishes the refresh layout, so pageNum
 * changes only when a page actually arrives. Refresh, load-more, the error view's retry and the
 * first lazy load all go through loadData.
 */
package cn.daltefen.shrd.ui.main.fragment.rdh

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.toast.ToastUtils
import cn.bratetia.http.exception.ApiException
import cn.daltefen.android.fragment.LazyXCompatFragment
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.databinding.FragmentNewsNodeBinding
import cn.daltefen.shrd.ui.main.RefreshListener
import cn.daltefen.shrd.ui.main.fragment.home.adapter.NewsCardAdapter
import cn.daltefen.shrd.widget.RefreshHelper

/**
 * 人大号 Tab：关注页。Pages the followed accounts from MyFollowPresenter (with the recommended
 * accounts after the last page) into a card list, in the same card-list layout as a news channel.
 */
class FollowFragment : LazyXCompatFragment<FragmentNewsNodeBinding>(), RefreshListener {

    companion object {
        fun newInstance(): FollowFragment = FollowFragment()
    }

    /**
     * The presenter is created lazily, because requireContext works only once the fragment is
     * attached.
     */
    private val presenter by lazy { MyFollowPresenter(requireContext()) }

    private val cardAdapter by lazy { NewsCardAdapter("RDH") }

    private var pageNum = 1

    /**
     * When getBinding() gives null, the answer is dropped and pageNum stays as it was.
     */
    private val pageCallback = { hasNext: Boolean, isRefresh: Boolean, cards: ArrayList<CardBody> ->
        getBinding()?.let { binding ->
            binding.stateSwitchLayout.switchState(4)
            // hasNext tells the refresh layout whether more pages can be loaded.
            RefreshHelper.finishLoad(binding.refreshLayout, hasNext)
            if (isRefresh) {
                pageNum = 1
                cardAdapter.replaceItems(hasNext, cards)
            } else {
                // For example, with pages 1 and 2 shown pageNum is 2, so load-more asks for page
                // 3, and its success makes pageNum 3.
                pageNum++
                cardAdapter.appendItems(hasNext, cards)
            }
            // This check runs after the list has changed, so an empty first page shows the empty
            // state.
            RefreshHelper.showEmpty(cardAdapter.isListEmpty(), binding.stateSwitchLayout)
        }
        Unit
    }

    /** Cards already shown stay when a page fails; the error state shows only for an empty list. */
    private val failedCallback = { exception: ApiException ->
        ToastUtils.show(exception.message)
        getBinding()?.let { binding ->
            RefreshHelper.finishLoadFailed(binding.refreshLayout)
            if (cardAdapter.isListEmpty()) {
                binding.stateSwitchLayout.switchState(2)
            }
        }
        Unit
    }

    override fun getLayoutId(): Int = R.layout.fragment_news_node

    override fun getBindingClass(): Class<*> = FragmentNewsNodeBinding::class.java

    override fun dispatchViewCreated(view: View, savedInstanceState: Bundle?) {
        getBinding()?.let { binding ->
            binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
            binding.recyclerView.adapter = cardAdapter
            binding.refreshLayout.setOnRefreshListener { loadData(true) }
            binding.refreshLayout.setOnLoadMoreListener { loadData(false) }
            binding.stateSwitchLayout.setErrorClickListener { loadData(true) }
        }
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        // The first page is loaded here, on the lazy load, rather than when the view is created.
        loadData(true)
    }

    private fun loadData(isRefresh: Boolean) {
        // A failed load-more leaves pageNum as it was, so the next attempt asks for the same page
        // again.
        presenter.loadPage(isRefresh, if (isRefresh) 1 else pageNum + 1, pageCallback, failedCallback)
    }

    /** The RDH tab was tapped again while showing this page: back to the top and reload. */
    override fun refreshByKey(key: String, isShow: Boolean) {
        getBinding()?.let { binding ->
            binding.recyclerView.scrollToPosition(0)
            // autoRefresh fires the refresh listener set in dispatchViewCreated, which reloads
            // from page 1.
            binding.refreshLayout.autoRefresh()
        }
    }
}
