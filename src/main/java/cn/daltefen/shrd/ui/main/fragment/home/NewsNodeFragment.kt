/*
 * Shows one news channel as a card list that can be pulled to refresh and scrolled to load more.
 * onAttach reads the arguments written by newInstance into position, nodeBody and from. The lazy
 * presenter and card adapter read those fields on first use, so they must not be touched before
 * onAttach. loadData picks a presenter loader by node type and passes two callbacks:
 * subscribeCallback fills or extends the adapter, and errorCallback reports failures. Refresh
 * gestures, state-layout clicks and refreshByKey all end in loadData.
 */
package cn.daltefen.shrd.ui.main.fragment.home

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import cn.bratetia.http.exception.ApiException
import cn.daltefen.android.fragment.LazyXCompatFragment
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.NodeBody
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.databinding.FragmentNewsNodeBinding
import cn.daltefen.shrd.ui.main.RefreshListener as ChannelSwitcher
import cn.daltefen.shrd.ui.main.fragment.home.adapter.NewsCardAdapter
import cn.daltefen.shrd.widget.RefreshHelper as LayoutHelper
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import log.Logger
import app.toast.ToastUtils as ToastUtil

class NewsNodeFragment : LazyXCompatFragment<FragmentNewsNodeBinding>(), ChannelSwitcher {
    /**
     * indexPage is true only for position 0 of a "NEWS" host, the same test dispatchViewCreated
     * uses to enable the gray frame.
     */
    private val presenter by lazy {
        NewsNodePresenter(requireContext(), nodeBody, lifecycleScope)
            .apply { indexPage = from == "NEWS" && position == 0 }
    }

    private var position = -1
    private var nodeBody: NodeBody? = null
    private var from = "NEWS"

    /**
     * Fixed at first access: a "RDH" host wins over node type, so a type-10 node under "RDH" still
     * gets "RDH"; otherwise type 10 gives "HOT", and anything else, including a null nodeBody,
     * gives "NEWS".
     */
    private val cardAdapter by lazy {
        NewsCardAdapter(
            when {
                from == "RDH" -> "RDH"
                nodeBody?.nodeType == 10 -> "HOT"
                else -> "NEWS"
            }
        )
    }

    /**
     * The binding cast yields null once the view is gone, and then the result is dropped.
     */
    private val subscribeCallback: (Boolean, Boolean, ArrayList<CardBody>?, NodeBody?) -> Unit =
        { hasNext: Boolean, isRefresh: Boolean, dataList: ArrayList<CardBody>?, updateNodeBody: NodeBody? ->
            Logger.log("doSubscribe, hasNext:${hasNext}, isRefresh:${isRefresh}, list:${dataList?.size}, nodeBody:${updateNodeBody}")
            (getBinding() as? FragmentNewsNodeBinding)?.let { binding ->
                if (!binding.stateSwitchLayout.g()) {
                    binding.stateSwitchLayout.q(4)
                }
                // Empty state only for an empty result that is a refresh or lands on an empty
                // adapter; e.g. a load-more returning no cards under 20 existing ones keeps the
                // list.
                LayoutHelper.showEmpty(dataList.isNullOrEmpty() && (isRefresh || cardAdapter.isListEmpty()), binding.stateSwitchLayout)
                LayoutHelper.setHasNext(binding.refreshLayout, hasNext)
                // A refresh replaces the items and passes the updated node body; a load-more only
                // appends.
                if (isRefresh) {
                    cardAdapter.replaceItemsWithBody(hasNext, dataList, updateNodeBody)
                } else {
                    cardAdapter.appendItems(hasNext, dataList)
                }
            }
        }

    /**
     * Ends any running refresh or load-more, and calls q(2) only when the adapter holds no items,
     * so a failed load-more keeps existing cards.
     */
    private val errorCallback = { apiException: ApiException ->
        /**
         * 加载失败
         */
        ToastUtil.show(apiException.message)
        LayoutHelper.finishLoad((getBinding() as? FragmentNewsNodeBinding)?.refreshLayout)
        if (cardAdapter.itemCount == 0) {
            (getBinding() as? FragmentNewsNodeBinding)?.stateSwitchLayout?.q(2)
        }
    }

    private fun loadData(isRefresh: Boolean) {
        // Type 10 uses the hot loader, type 2 the video loader, and any other type or a null
        // nodeBody the news loader, all with the same callbacks.
        when (nodeBody?.nodeType) {
            10 -> {
                presenter.loadHotList(isRefresh, subscribeCallback, errorCallback)
            }

            2 -> {
                presenter.loadVideoList(isRefresh, subscribeCallback, errorCallback)
            }

            else -> {
                presenter.loadNewsList(isRefresh, subscribeCallback, errorCallback)
            }
        }
    }

    private fun onErrorClick(view: View) {
        loadData(true)
    }

    private fun onSvrMsgClick(binding: FragmentNewsNodeBinding, view: View) {
        finishRefresh(binding)
    }

    /**
     * With no cards it calls m() and auto-refreshes, which the listener from dispatchViewCreated
     * turns into loadData(true); with cards it auto-loads more, which becomes loadData(false).
     */
    private fun finishRefresh(binding: FragmentNewsNodeBinding) {
        if (cardAdapter.itemCount == 0) {
            binding.stateSwitchLayout.m()
            binding.refreshLayout.autoRefresh()
        } else {
            binding.refreshLayout.autoLoadMore()
        }
    }

    /**
     * Ignored while a refresh or load-more is running, so requests do not overlap; otherwise it
     * scrolls to the top and starts a refresh after a 100 ms delay.
     */
    override fun refreshByKey(key: String, logo: Boolean) {
        (getBinding() as? FragmentNewsNodeBinding)?.let { binding ->
            if (!binding.refreshLayout.isRefreshing() && !binding.refreshLayout.isLoading()) {
                //滑动到顶部
                binding.recyclerView.layoutManager?.smoothScrollToPosition(
                    binding.recyclerView, null, 0
                )
                binding.refreshLayout.autoRefresh(100)
            }
        }
    }

    /**
     * Only wires views and listeners; the first request comes from onLazyLoad.
     */
    override fun dispatchViewCreated(view: View, savedInstanceState: Bundle?) {
        (getBinding() as? FragmentNewsNodeBinding)?.let { binding ->
            if (from == "NEWS" && position == 0) {
                binding.mGrayFrameLayout.enableGray(requireActivity())
            } else {
                binding.mGrayFrameLayout.disableGray(requireActivity())
            }
            //初始化RecyclerView
            binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
            binding.recyclerView.adapter = cardAdapter
            //初始化refreshLayout
            binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    //请求数据
                    loadData(false)
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    loadData(true)
                }

            })
            //点击刷新加载数据
            binding.stateSwitchLayout.setErrorClickListener { view -> onErrorClick(view) }
            //点击重新加载数据
            binding.stateSwitchLayout.setSvrMsgClickListener { view ->
                onSvrMsgClick(
                    binding, view
                )
            }
        }
    }


    /**
     * Without arguments the fields keep -1, null and "NEWS"; a bundle lacking the position key
     * gives 0 through getInt.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            position = it.getInt(KEY_POSITION)
            nodeBody = it.getParcelable(KEY_NODE_OBJECT)
            from = it.getString(KEY_FROM, "NEWS")
        }
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        loadData(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_news_node
    }

    override fun getBindingClass(): Class<*> {
        return FragmentNewsNodeBinding::class.java
    }

    /**
     * newInstance writes these keys and onAttach reads them back.
     */
    companion object Factory {
        private const val KEY_POSITION = "key_position"
        private const val KEY_NODE_OBJECT = "key_node_object"
        private const val KEY_FROM = "key_from"

        /**
         * 构建fragment
         */
        fun newInstance(position: Int, nodeBody: NodeBody, from: String): NewsNodeFragment {
            //构建fragment
            val fragment = NewsNodeFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_POSITION, position)
            bundle.putParcelable(KEY_NODE_OBJECT, nodeBody)
            bundle.putString(KEY_FROM, from)
            fragment.arguments = bundle
            return fragment
        }
    }
}
