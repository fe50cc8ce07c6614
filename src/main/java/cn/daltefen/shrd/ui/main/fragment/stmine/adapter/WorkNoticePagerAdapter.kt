package cn.daltefen.shrd.ui.main.fragment.stmine.adapter

import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import log.Logger
import cn.daltefen.shrd.ui.main.RefreshListener as PageFragment
import cn.daltefen.shrd.ui.main.fragment.stmine.fragment.WorkNoticeFragment

class WorkNoticePagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * Keyed by page key, holding the fragment most recently built for each key.
     */
    private val fragmentCache = ArrayMap<String, Any>()
    override fun createFragment(position: Int): Fragment {
        val key = getPageKey(position)
        return WorkNoticeFragment.newInstance(key)
            .let { fragmentCache[key] = it;it }
    }

    override fun getItemCount(): Int {
        return WorkNoticeFragment.typeLabels.size
    }

    fun getPageTitle(position: Int): String {
        // Falls back to an empty title when the labels have no entry for the key.
        return WorkNoticeFragment.typeLabels[getPageKey(position)] ?: ""
    }

    /**
     * Scrolls the cached fragment for this key, creating and caching one through createFragment
     * first if none exists.
     */
    fun refreshPage(position: Int) {
        Logger.e("onRefreshPager, position:$position")
        val fragment = fragmentCache[getPageKey(position)] ?: createFragment(position)
        (fragment as PageFragment?)?.refreshByKey("", false)
    }

    fun getPageKey(position: Int): String {
        // Only position 0 maps to NOTICE; every other position maps to WORK.
        return if (position == 0) "NOTICE" else "WORK"
    }
}
