/*
 * Hosts two child pages, recommend and follow, in one container and switches between them by
 * hiding one and showing the other rather than replacing it. The tabs are built with custom views,
 * and selecting a tab both restyles its view and calls showTabFragment. Children are added under
 * their class simple name, and onCreate looks up that same tag to reuse instances restored by the
 * fragment manager. Navigation and refresh events with the "RDH" key are routed to whichever child
 * is currently visible.
 */
package cn.daltefen.shrd.ui.main.fragment.rdh

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.daltefen.android.fragment.LazyXCompatFragment
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.NodeBody
import cn.daltefen.shrd.databinding.FragmentRenDaHaoBinding
import cn.daltefen.shrd.ui.main.RefreshListener as ChannelSwitcher
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import font.FontHelper
import log.Logger
import app.route.NavRouter

/**
 * 人大号 Tab 容器：负责推荐/关注两个子页面切换与 TabLayout 配置。
 */
class RenDaHaoFragment : LazyXCompatFragment<FragmentRenDaHaoBinding>(),
    ChannelSwitcher {
    companion object {
        private val TAB_NAMES = arrayOf("推荐", "关注")
        fun newInstance(): RenDaHaoFragment = RenDaHaoFragment()
    }

    /**
     * Both children are created with this fragment, and onCreate swaps them for restored instances
     * when state is being restored.
     */
    private var followFragment: FollowFragment = FollowFragment.newInstance()
    private var recommendFragment = RecommendFragment.newInstance()

    override fun getLayoutId(): Int
        = R.layout.fragment_ren_da_hao

    override fun getBindingClass(): Class<FragmentRenDaHaoBinding>
        = FragmentRenDaHaoBinding::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            Logger.log("onCreate, savedInstanceState not null")
            val fragmentManager = childFragmentManager
            // The tag must match the one used in showTabFragment's add call. If no match is found,
            // the fresh instance is kept.
            followFragment = fragmentManager.findFragmentByTag(
                FollowFragment::class.java.simpleName) as? FollowFragment ?: followFragment
            recommendFragment = fragmentManager.findFragmentByTag(
                RecommendFragment::class.java.simpleName) as? RecommendFragment ?: recommendFragment
        }

    }

    private fun showTabFragment(
        showFragment: Fragment,
        hideFragment: Fragment
    ) {
        childFragmentManager.beginTransaction().run {
            val containerId =
                getBinding()?.container?.id ?: throw RuntimeException("binding?.container?.id not find ")
            // An already added child is only shown again, never added twice. A new child is added
            // under its class simple name so that onCreate can find it after a restore.
            if (showFragment.isAdded) {
                if (!showFragment.isVisible) {
                    show(showFragment)
                }
            } else {
                add(
                    containerId,
                    showFragment,
                    showFragment.javaClass.simpleName,
                )
            }
            if (hideFragment.isAdded && hideFragment.isVisible) {
                hide(hideFragment)
            }
            // A plain commit is used, so calling this after state has been saved throws.
            commit()
        }
    }

    override fun dispatchViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = getBinding() ?: return
        b.iconSearch.setOnClickListener(::onSearchClick)
        // The listener is registered before the tabs are added. Adding the first tab as selected
        // then fires onTabSelected, which is what first shows the recommend page.
        b.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) return
                val tabViewStub = tab.customView ?: return
                tabViewStub.apply {
                    findViewById<LottieAnimationView>(R.id.icon)?.apply {
                        visibility = View.VISIBLE
                        playAnimation()
                    }
                    findViewById<TextView>(R.id.title)!!.apply {
                        // Title enabled is true while unselected and false while selected;
                        // onTabUnselected reverses this.
                        isEnabled = false
                        typeface = FontHelper.selectedTypeface()
                    }
                }
                // Positions other than 0 and 1 change the styling but switch no page.
                if (tab.position == 0) {
                    showTabFragment(recommendFragment, followFragment)
                } else if (tab.position == 1) {
                    showTabFragment(followFragment, recommendFragment)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab == null) return
                val tabViewStub = tab.customView ?: return
                tabViewStub.apply {
                    findViewById<TextView>(R.id.title)!!.apply {
                        // 恢复默认字体（未选中）
                        typeface = FontHelper.normalTypeface()
                        isEnabled = true
                    }
                    // The same icon view is found here as an ImageView. Hiding it leaves its space
                    // in the layout.
                    findViewById<ImageView>(R.id.icon)!!.visibility = View.INVISIBLE
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        val tabHeight = resources.getDimensionPixelOffset(R.dimen.tab_layout_height)
        TAB_NAMES.forEachIndexed { index, tabName ->
            val tab = b.tabLayout.getTabAt(index) ?: b.tabLayout.newTab()
            // The view is inflated without a parent, so explicit layout params are set:
            // wrap-content width and the tab_layout_height dimension as height.
            val tabViewStub = layoutInflater.inflate(R.layout.layout_tab_item, null)
            tabViewStub.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                tabHeight
            )
            tabViewStub.findViewById<TextView>(R.id.title)!!.text =
                tabName
            tab.customView = tabViewStub
            // A tab is selected only at index 0, so the recommend page is shown first.
            b.tabLayout.addTab(tab, index, index == 0)
        }
    }

    override fun onResume() {
        super.onResume()
        setupImmersionBar()
    }

    override fun onPause() {
        super.onPause()
        // The bar setup runs on both resume and pause.
        setupImmersionBar()
    }

    private fun onSearchClick(@Suppress("UNUSED_PARAMETER") v: View) {
        NavRouter.openSearch(null)
    }

    private fun setupImmersionBar() {
        ImmersionBar.with(this, false).apply {
            // A missing binding passes null to titleBar.
            titleBar(getBinding()?.toolBarContainer)
            init()
        }
    }
    
    /**
     * Only the "RDH" key is handled. This shows the recommend page and selects its tab in
     * the TabLayout.
     */
    fun onTabEvent(tabKey: String, nodeBody: NodeBody?) {
        if (tabKey != "RDH") {
            return
        }
        
        val recommendTab = getBinding()?.tabLayout?.getTabAt(0)
        // Selecting an unselected tab fires onTabSelected, which does the switch. When the tab is
        // already selected, or there is no binding, the page is shown directly.
        if (recommendTab != null && !recommendTab.isSelected) {
            recommendTab.select()
        } else {
            showTabFragment(recommendFragment, followFragment)
        }
        nodeBody?.let {
            // The body is forwarded after the switch, and the recommend page passes it on only if
            // its list child exists.
            recommendFragment.onEvent(it)
        }
    }

    override fun refreshByKey(key: String, isInvited: Boolean) {
        if (key != "RDH") return
        // The follow page is checked first. isInvited is not passed on, and when neither child is
        // both added and visible, the event is only logged.
        if (followFragment.isAdded && followFragment.isVisible) {
            followFragment.refreshByKey(key)
        } else if (recommendFragment.isAdded && recommendFragment.isVisible) {
            recommendFragment.refreshByKey(key)
        } else {
            Logger.log("Not Match Tab Position")
        }
    }
}
