package cn.daltefen.shrd.ui.main.fragment.home

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import app.font.FontManager
import app.log.AppLogger
import app.toast.ActivityStack

import cn.daltefen.android.fragment.LazyXCompatFragment
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.NodeBody
import cn.daltefen.shrd.databinding.FragmentHomeBinding
import cn.daltefen.shrd.event.RefreshChannelEvent
import cn.daltefen.shrd.ui.main.RefreshListener
import cn.daltefen.shrd.ui.main.dialog.DialogHomeChannel
import cn.daltefen.shrd.ui.main.dialog.NodeRepository
import cn.daltefen.shrd.ui.main.fragment.home.adapter.HomePagerAdapter

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.common.collect.Lists

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import kotlinx.coroutines.runBlocking

import org.greenrobot.eventbus.ThreadMode

class NewsFragment : LazyXCompatFragment<FragmentHomeBinding>(), RefreshListener {

    /** [NewsPresenter]	*/
    private val newsPresenter: NewsPresenter by lazy {
        NewsPresenter(requireContext())
    }
    /** [NodeRepository]	*/
    private val dialogPresenter: NodeRepository by lazy {
        NodeRepository(requireContext(), lifecycleScope)
    }
    /**	[HomePagerAdapter]	*/
    private val pagerAdapter: HomePagerAdapter by lazy {
        // The adapter starts with no nodes until replaceNodes fills it.
        HomePagerAdapter("NEWS",requireActivity(), Lists.newArrayList())
    }

    companion object {

        fun newInstance(): NewsFragment {
            val frag = NewsFragment()
            val bundle = Bundle()
            frag.arguments = bundle
            return frag
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    private fun showChannelDialog() {
        val nodeBody = getCurrentNodeBody()
        DialogHomeChannel.newInstance(nodeBody).show(parentFragmentManager, "TAG")
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        // Channels are requested on the first lazy load, not at view creation.
        loadNodes()
    }

    override fun refreshByKey(key: String, isShow: Boolean) {
        AppLogger.log("NewsFragment, key:$key, isShow:$isShow")
        binding?.let {
            // The refresh below targets page 0, so the pager is moved there first.
            if (it.viewPager2.currentItem != 0) {
                it.viewPager2.currentItem = 0
            }
            pagerAdapter.refreshFragment(key, isShow, 0)
        }
    }

    fun getCurrentNodeBody(): NodeBody {
        binding?.let {
            pagerAdapter.getNode(it.tabLayout.selectedTabPosition)?.let { node ->
                return node
            }

        }
        // Reached when there is no binding or no node at the selected position. The channel button
        // must only be usable once tabs exist.
        throw RuntimeException("not find selected NodeBody")
    }

    override fun getBindingClass(): Class<FragmentHomeBinding> {
        return FragmentHomeBinding::class.java
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        binding?.let {
            it.homeMore.setOnClickListener {
                showChannelDialog()
            }

            // Error, server-message and empty states all retry through the same load.
            it.stateSwitchLayout.setErrorClickListener {
                loadNodes()
            }

            it.stateSwitchLayout.setSvrMsgClickListener {
                loadNodes()
            }

            it.stateSwitchLayout.setEmptyClickListener {
                loadNodes()
            }

            val adapter = pagerAdapter
            it.viewPager2.adapter = adapter
            TabLayoutMediator(it.tabLayout, it.viewPager2) { tab, position ->
                val node = adapter.getNode(position)

                val tabView = layoutInflater.inflate(R.layout.item_home_tab, null)
                val title = tabView.findViewById<TextView>(R.id.tab_title)
                title.text = node.name
                // Tapping the tab that is already selected refreshes its page. Tapping any other
                // tab only selects it.
                tabView.setOnClickListener { _ ->
                    if (tab.isSelected) {
                        adapter.refreshFragment("NEWS", true, position)
                    } else {
                        it.tabLayout.selectTab(tab)
                    }
                }

                tab.customView = tabView
            }.attach()

            // 监听Tab的选中状态，动态更新TabView的样式
            it.tabLayout.addOnTabSelectedListener(TabSelectionListener())
        }
        switchState(4)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This is paired with unregister in onDetach. Events can arrive while no view exists, so
        // the handlers guard on binding.
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 监听事件
     * @param body [NodeBody]
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(body: NodeBody) {
        binding?.let {
            val selectNode = pagerAdapter.getNode(it.tabLayout.selectedTabPosition)
            // 当前选中的节点不相同
            if (selectNode.nodeId != body.nodeId) {
                // 获得该节点的index，切换ViewPager2
                val index = pagerAdapter.indexOfNode(body)
                it.viewPager2.currentItem = index
            }
        }
    }

    /**
     * 监听事件
     * @param event [RefreshChannelEvent]
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshChannelEvent) {
        AppLogger.log("onEvent, event:$event")
        val nodes = runBlocking {
            dialogPresenter.loadNodeBodies(true)
        }
        if (nodes.isNotEmpty()) {
            // This is the same state value the load paths use whenever nodes are non-empty; 3 is
            // used when the list is empty.
            switchState(4)
            binding?.let {
                // One page is kept alive per channel, so swiping never recreates a page; with 8
                // nodes the limit is 8. The check above keeps it at least 1.
                it.viewPager2.offscreenPageLimit = nodes.size
                it.tabLayout.removeAllTabs()
            }

            // The adapter gets its own mutable copy, separate from the list the repository
            // returned.
            val list = Lists.newArrayList(nodes)
            pagerAdapter.replaceNodes(list)
        } else {
            switchState(3)
        }
    }

    /**
     * 请求频道的列表
     */
    private fun loadNodes() {
        newsPresenter.fetchNodes("NEWS") { nodes ->
            if (nodes.isEmpty()) {
                // An empty fetch falls back to the nodes held by the repository. The callback's
                // list must be mutable for addAll.
                nodes.addAll(runBlocking {
                    dialogPresenter.loadNodeBodies(true)
                })
            }
            if (nodes.isNotEmpty()) {
                switchState(4)

                binding?.let {
                    it.viewPager2.offscreenPageLimit = nodes.size
                    // Old tabs are cleared before the adapter gets the new nodes, so the mediator
                    // builds the strip only from the new list.
                    it.tabLayout.removeAllTabs()
                }

                pagerAdapter.replaceNodes(nodes)

            } else {
                switchState(3)
            }
        }
    }

    /**
     * 状态
     * @param state
     */
    private fun switchState(state: Int) {
        binding?.let {
            it.stateSwitchLayout?.run {
                this@run.q(state)
            }
        }
    }

    private class TabSelectionListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            if (tab != null) {
                tab.customView?.let { view ->
                    val line = view.findViewById<ImageView>(R.id.tab_indicator)
                    line.visibility = View.VISIBLE
                    val title = view.findViewById<TextView>(R.id.tab_title)
                    // The font comes from the current activity's context, because this static
                    // class holds no fragment reference.
                    title.typeface = FontManager.getInstance(ActivityStack.currentContext()).getPrimaryTypeface()
                    title.setTextColor(Color.parseColor("#000000"))
                }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            if (tab != null) {
                tab.customView?.let { view ->
                    val title = view.findViewById<TextView>(R.id.tab_title)
                    title.typeface = FontManager.getInstance(ActivityStack.currentContext()).getSecondaryTypeface()
                    title.setTextColor(Color.parseColor("#999999"))
                    val line = view.findViewById<ImageView>(R.id.tab_indicator)
                    line.visibility = View.INVISIBLE
                }
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    }

}
