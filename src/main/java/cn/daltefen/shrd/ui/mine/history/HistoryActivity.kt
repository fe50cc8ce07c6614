/*
 * Shows a screen of tabs over a ViewPager2 whose pages come from HistoryAdapter. initViews wires
 * the back button, sets the adapter, and lets TabLayoutMediator build a custom tab view for each
 * page. It then adds TabStyleListener, which gives a selected tab bold black text and a playing
 * Lottie icon, and an unselected tab normal grey text and a hidden icon. onAfterCreated runs
 * initViews first and then sets up the status bar with ImmersionBar.
 */
package cn.daltefen.shrd.ui.mine.history

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.daltefen.android.activity.SwipeCompatActivity
import cn.daltefen.shrd.R
import cn.daltefen.shrd.databinding.ActivityHistoryBinding
import cn.daltefen.shrd.ui.mine.history.adapter.HistoryAdapter
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import font.FontHelper

class HistoryActivity : SwipeCompatActivity<ActivityHistoryBinding>() {
    /**
     * Created on first access through mAdapter, which happens when ViewPager2 is given its
     * adapter.
     */
    private val adapterLazy by lazy {
        HistoryAdapter(this)
    }
    val mAdapter: HistoryAdapter get() = adapterLazy

    override fun getGenericClass(): Class<ActivityHistoryBinding> =
        ActivityHistoryBinding::class.java

    override fun getLayoutResId(): Int = R.layout.activity_history

    override fun onAfterCreated(savedInstanceState: Bundle?) {
        initViews()

        // Requests dark status bar icons and offsets flTopbar below the status bar.
        ImmersionBar.with(this).statusBarDarkFont(true).titleBar(binding!!.flTopbar).init()
    }

    private fun initViews() {
        binding!!.back.setOnClickListener {
            finish()
        }
        binding!!.viewPager2.adapter = mAdapter
        TabLayoutMediator(binding!!.tabLayout, binding!!.viewPager2) { tab: TabLayout.Tab, page: Int ->
            val tabTitle = mAdapter.getPageTitle(page)
            val customTab = layoutInflater.inflate(R.layout.layout_history_tab, null)
            customTab.findViewById<TextView>(R.id.title)!!.text = tabTitle
            tab.customView = customTab
            // The first tab starts out selected
            if (page == 0) {
                customTab.findViewById<LottieAnimationView>(R.id.icon)?.run {
                    visibility = View.VISIBLE
                    playAnimation()
                }
                customTab.findViewById<TextView>(R.id.title)!!.run {
                    typeface = FontHelper.boldTypeface()
                    setTextColor(Color.parseColor("#000000"))
                }
            }
        }.attach()
        // Added after attach, so it is not called for the tab that is already selected; page 0
        // gets its selected look in the mediator callback above instead.
        binding!!.tabLayout.addOnTabSelectedListener(TabStyleListener())
    }

    class TabStyleListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.customView?.run {
                val tabView = findViewById<LottieAnimationView>(R.id.icon)
                tabView?.run {
                    visibility = View.VISIBLE
                    playAnimation()
                }
                findViewById<TextView>(R.id.title)!!.run {
                    typeface = FontHelper.boldTypeface()
                    setTextColor(Color.parseColor("#000000"))
                }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            tab?.customView?.run {
                findViewById<TextView>(R.id.title)!!.run {
                    // Reverses each style change made in onTabSelected, so any tab looks the same
                    // whenever it is unselected.
                    typeface = FontHelper.normalTypeface()
                    setTextColor(Color.parseColor("#999999"))
                }
                findViewById<LottieAnimationView>(R.id.icon).run {
                    visibility = View.INVISIBLE
                }
            }
        }

        /**
         * Reselecting a tab leaves its selected styling as it is.
         */
        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    }
}
