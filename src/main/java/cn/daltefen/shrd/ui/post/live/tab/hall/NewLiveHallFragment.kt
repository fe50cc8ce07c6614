/*
 * Shows the live hall list for one content id, with pull-down refresh, pull-up paging and a state
 * layout for empty and error cases. On view creation it reads the id, wires the views and makes a
 * first load. loadData serves the first load, the retries and pull-down. loadMore appends later
 * pages to the adapter that loadData created, and LiveHallController's stored page decides whether
 * more can be loaded.
 */
package cn.daltefen.shrd.ui.post.live.tab.hall

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.FocusForbidLinearLayoutManager

import cn.daltefen.android.fragment.CompatFragment
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.LiveHallBody
import cn.daltefen.shrd.databinding.FragmentNewHallBinding
import cn.daltefen.shrd.ui.post.live.tab.hall.adapter.NewLiveHallAdapter

import com.scwang.smart.refresh.layout.api.RefreshLayout

class NewLiveHallFragment: CompatFragment<FragmentNewHallBinding>() {
    companion object {
        /**
         * The id is stored as a Long under key_cont_id, which onViewCreated reads back.
         */
        fun newInstance(contId: Long) = NewLiveHallFragment().apply {
            arguments = Bundle().also {
                it.putLong("key_cont_id", contId)
            }
        }
    }

    private var contId: Long = 0

    /**
     * Built with the fragment's lifecycle when the fragment is constructed; it keeps the paging
     * state shared by loadData and loadMore.
     */
    val hallController = LiveHallController(lifecycle)
    var adapter: NewLiveHallAdapter? = null
        private set

    private fun initRecyclerView() {
        val layoutManager = FocusForbidLinearLayoutManager(context)
        binding!!.recyclerView.layoutManager = layoutManager
        val itemAnimator = DefaultItemAnimator()
        // With no change animation, items refreshed in place are redrawn directly instead of
        // cross-faded.
        itemAnimator.changeDuration = 0L
        itemAnimator.supportsChangeAnimations = false
        binding!!.recyclerView.itemAnimator = itemAnimator
    }

    private fun initRefreshLayout() {
        binding!!.refreshLayout.apply {
            setOnRefreshListener(::onPullDown)
            setOnLoadMoreListener(::onPullUp)
            setEnableAutoLoadMore(true)
        }
    }

    private fun initStateLayout() {
        binding!!.stateSwitchLayout.apply {
            // Each retry path repeats a first load with needRefresh false, so the state layout is
            // updated again.
            j(R.id.J3, ::onEmptyRetry)
            setErrorClickListener(::onErrorRetry)
            setSvrMsgClickListener(::onServerErrorRetry)
        }
    }

    private fun initViews() {
        initStateLayout()
        initRefreshLayout()
        initRecyclerView()
    }

    private fun onPullDown(it: RefreshLayout) {
        loadData(true)
    }

    private fun onPullUp(it: RefreshLayout) {
        loadMore()
    }

    private fun onEmptyRetry(view: View) {
        loadData(false)
    }

    private fun onErrorRetry(view: View) {
        loadData(false)
    }

    private fun onServerErrorRetry(view: View) {
        loadData(false)
    }

    private fun loadData(needRefresh: Boolean) {
        // needRefresh is true only on pull-down, and then the list is replaced while the state
        // layout is left as it is. Otherwise an empty list shows state 3, and a filled one shows
        // the list and then state 4.
        hallController.refreshPage(contId, { page ->
            if (needRefresh) {
                // On pull-down an empty page, or one without a list, still replaces the shown list.
                showList(page.list ?: arrayListOf(), page.hasNext)
            } else if (checkListEmpty(page.list)) {
                switchState(3, null)
            } else {
                showList(page.list!!, page.hasNext)
                switchState(4, null)
            }
            finishRefresh(true, page.hasNext,null)
        }) { state, e ->
            if(!needRefresh){
                switchState(state,e)
            }
            // State 1 comes when the request starts; the refresh ends on the result.
            if (state != 1) finishRefresh(true, hallController.hasNext(),null)
        }
    }

    private fun showList(dataList: ArrayList<LiveHallBody>, hasNext: Boolean) {
        // The adapter is created for the first shown page and reused afterwards, so later
        // refreshes replace its list.
        if (adapter != null) {
            adapter!!.refreshList(dataList, hasNext)
        } else {
            adapter = NewLiveHallAdapter(dataList, hasNext)
            binding!!.recyclerView.adapter = adapter
        }
    }

    // state 5 shows the server's message when one is given
    fun switchState(state: Int, throwable: Throwable?) {
        binding!!.stateSwitchLayout.q(state)
        if (state == 5 && throwable != null) {
            binding!!.stateSwitchLayout.setSvrMsgContent(throwable.message)
        }
    }

    private fun finishRefresh(needRefresh: Boolean, hasMore: Boolean, throwable: Throwable?) {
        // needRefresh picks which indicator to stop: true ends a pull-down refresh, and false ends
        // a load-more, which is marked failed when a throwable is passed.
        if (needRefresh) {
            binding!!.refreshLayout.finishRefresh()
        } else {
            binding!!.refreshLayout.finishLoadMore(throwable == null)
        }
        // Load-more stays enabled only while the last response reported a further page.
        binding!!.refreshLayout.setEnableLoadMore(hasMore)
    }

    private fun checkListEmpty(dataList: ArrayList<LiveHallBody>?): Boolean {
        return dataList == null || dataList.isEmpty()
    }

    private fun loadMore() {
        hallController.loadNextPage({ page ->
            if (checkListEmpty(page.list).not()) {
                // adapter!! relies on loadData having shown a page first. An empty or missing list
                // appends nothing but still ends the load-more.
                adapter!!.appendList(page.list!!, page.hasNext)
            }
            finishRefresh(false, hallController.hasNext(),null)
        }){ throwable ->
            finishRefresh(false, hallController.hasNext(),throwable)
        }
    }

    override fun getLayoutId(): Int
        = R.layout.o1

    override fun getBindingClass(): Class<FragmentNewHallBinding>
        = FragmentNewHallBinding::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.contId = arguments?.getLong("key_cont_id") ?: 0L
        initViews()
        loadData(false)
    }
}
