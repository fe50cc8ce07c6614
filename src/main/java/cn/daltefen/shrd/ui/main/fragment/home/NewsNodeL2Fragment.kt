package cn.daltefen.shrd.ui.main.fragment.home

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import cn.bratetia.android.widget.shape.view.ShapeTextView
import cn.daltefen.android.fragment.CompatFragment
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.NodeBody
import cn.daltefen.shrd.databinding.FragmentNewsNodeL2Binding
import cn.daltefen.shrd.ui.main.RefreshListener as ChannelSwitcher
import cn.daltefen.shrd.ui.main.fragment.home.adapter.HomePagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import ext.configureTouch
import font.FontHelper
import log.Logger

class NewsNodeL2Fragment : CompatFragment<FragmentNewsNodeL2Binding>(), ChannelSwitcher {
    private var position: Int = -1
    private var nodeBody: NodeBody? = null
    private var from: String = "NEWS"

    /**
     * Assigned only in onAttach, and only when arguments exist. onEvent checks isInitialized
     * before using it.
     */
    private lateinit var pagerAdapter: HomePagerAdapter

    private fun configureTab(
        lastPosition: Int,
        binding: FragmentNewsNodeL2Binding,
        channelTab: TabLayout.Tab,
        index: Int,
    ) {
        val childNodeBody = pagerAdapter.getNode(index)
        val tabView = layoutInflater.inflate(R.layout.layout_channel_tab, null)
        val textView: ShapeTextView = tabView.findViewById(R.id.name)
        val div: View = tabView.findViewById(R.id.divider)
        // Only the last tab hides its divider. lastPosition is computed once, in initView.
        if (lastPosition == index) {
            div.visibility = View.GONE
        } else {
            div.visibility = View.VISIBLE
        }
        // The custom view takes the click itself, so tapping the selected tab reaches onTabClick
        // instead of onTabReselected.
        tabView.setOnClickListener {
            onTabClick(channelTab, index, binding, it)
        }
        textView.text = childNodeBody.name
        textView.typeface = FontHelper.selectedTypeface()
        // Tab 0 starts styled as selected because ViewPager2 opens on item 0. Later changes come
        // from the selection listener.
        updateTabStyle(textView, index != 0)
        channelTab.customView = tabView
        channelTab.text = childNodeBody.name
    }

    private fun onTabClick(
        channelTab: TabLayout.Tab,
        index: Int,
        binding: FragmentNewsNodeL2Binding,
        view: View,
    ) {
        // Tapping the current tab scrolls its page to the top with logo = true. Tapping any other
        // tab selects it.
        if (channelTab.isSelected) {
            pagerAdapter.refreshFragment(from, true, index)
        } else {
            binding.tabLayout.selectTab(channelTab)
        }
    }

    /**
     * true gives the normal typeface on gray #666666. false gives the selected typeface on black.
     */
    private fun updateTabStyle(textView: ShapeTextView, isUnselected: Boolean) {
        if (isUnselected) {
            textView.typeface = FontHelper.normalTypeface()
            textView.setTextColor(Color.parseColor("#ff666666"))
            textView.shapeDrawableBuilder.setSolidColor(
                ResourcesCompat.getColor(
                    textView.resources, R.color.tab_normal_bg, null
                )
            ).intoBackground()
        } else {
            textView.typeface = FontHelper.selectedTypeface()
            textView.setTextColor(Color.parseColor("#ff000000"))
            textView.shapeDrawableBuilder.setSolidColor(
                ResourcesCompat.getColor(
                    textView.resources, R.color.tab_selected_bg, null
                )
            ).intoBackground()
        }
    }

    override fun refreshByKey(key: String, logo: Boolean) {
        Logger.log("NewsNodeL2Fragment, key:${key}, logo:${logo}")
        (getBinding() as? FragmentNewsNodeL2Binding)?.let { binding ->
            binding.tabLayout?.let {
                // With no child pages there is no valid selected tab position, so nothing is
                // scrolled.
                if (pagerAdapter.itemCount > 0) {
                    pagerAdapter.refreshFragment(key, logo, it.selectedTabPosition)
                }
            }
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        (getBinding() as? FragmentNewsNodeL2Binding)?.let { binding ->
            //初始化viewpager
            val limit = nodeBody?.childList?.size ?: -1
            // This keeps every child page alive. For example, 5 children give a limit of 5.
            // ViewPager2 rejects values below 1 except -1 (its default), so an empty or missing
            // list maps to -1.
            binding.viewPager2.offscreenPageLimit = if (limit > 0) limit else -1
            binding.viewPager2.adapter = pagerAdapter
            binding.viewPager2.configureTouch(2)
            //初始化tabLayout
            val lastNameCount = pagerAdapter.itemCount - 1
            TabLayoutMediator(binding.tabLayout, binding.viewPager2) { tabItem, position ->
                configureTab(lastNameCount, binding, tabItem, position)
            }.attach()
            binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.customView?.let {
                        val tabItem: ShapeTextView = it.findViewById(R.id.name)
                        updateTabStyle(tabItem, false)
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.customView?.let {
                        val tabItem: ShapeTextView = it.findViewById(R.id.name)
                        updateTabStyle(tabItem, true)
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }

            })
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            position = it.getInt(KEY_POSITION)
            nodeBody = it.getParcelable(KEY_NODE_OBJECT)
            from = it.getString(KEY_FROM, "NEWS")
            // A null child list becomes an empty list, so the pager has zero pages.
            pagerAdapter =
                HomePagerAdapter(from, nodeBody?.childList ?: ArrayList(), childFragmentManager, lifecycle)
        }
    }

    fun onEvent(event: NodeBody) {
        (getBinding() as? FragmentNewsNodeL2Binding)?.let { binding ->
            if (this::pagerAdapter.isInitialized) {
                // Switches pages only when the selected tab shows a different node. This avoids
                // resetting the page that is already open.
                if (pagerAdapter.getNode(binding.tabLayout.selectedTabPosition).nodeId != event.nodeId) {
                    binding.viewPager2.currentItem = pagerAdapter.indexOfNode(event)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_news_node_l2
    }

    override fun getBindingClass(): Class<*> {
        return FragmentNewsNodeL2Binding::class.java
    }

    companion object Factory {
        private const val KEY_POSITION = "key_position"
        private const val KEY_NODE_OBJECT = "key_node_object"
        private const val KEY_FROM = "key_from"

        /**
         * 构建fragment
         */
        fun newInstance(position: Int, nodeBody: NodeBody, from: String): NewsNodeL2Fragment {
            //构建fragment
            val fragment = NewsNodeL2Fragment()
            val bundle = Bundle()
            bundle.putInt(KEY_POSITION, position)
            bundle.putParcelable(KEY_NODE_OBJECT, nodeBody)
            bundle.putString(KEY_FROM, from)
            fragment.arguments = bundle
            return fragment
        }
    }
}
