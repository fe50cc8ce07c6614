/*
 * Supplies the six search tabs of a ViewPager2, one page per title in tabTitles. Each page is kept
 * in fragmentCache, keyed by the title's hashCode, so repeated requests return the same instance.
 * createFragment builds pages with the current searchKey. setSearchKey stores a new key, drops
 * cached pages that are not attached, and asks each attached page to reload.
 */
package cn.daltefen.shrd.ui.search

import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import cn.daltefen.shrd.ui.main.RefreshListener

class SearchPagerAdapter(
    private val fragmentActivity: FragmentActivity
) : FragmentStateAdapter(fragmentActivity) {

    private val fragmentCache = ArrayMap<Int, Fragment>()
    private var searchKey = ""

    // 获取或创建 Fragment 的统一方法
    private fun getOrCreateFragment(position: Int): Fragment {
        val title = tabTitles[position]
        val hashKey = title.hashCode()

        // A position outside tabTitles throws before the cache is checked. A page that the pager
        // restored after recreation (tagged "f" and its item id) is cached instead of a new one.
        return fragmentCache[hashKey]
            ?: fragmentActivity.supportFragmentManager.findFragmentByTag("f${getItemId(position)}")
                ?.also { fragmentCache[hashKey] = it }
            ?: createFragment(position)
    }

    /**
     * Position 5 gets a SearchResultRepresentFragment and positions 0 to 4 get a
     * SearchResultFragment, each created with its position as the search type. An index outside
     * tabTitles fails on the array read, before the else branch is reached.
     */
    override fun createFragment(position: Int): Fragment {
        val title = tabTitles[position]
        val hashKey = title.hashCode()

        // 避免重复创建
        fragmentCache[hashKey]?.let { return it }
        return when (position) {
            POSITION_COMPLEX -> {
                val item = SearchResultFragment.newInstance(position, searchKey)
                fragmentCache[hashKey] = item
                item
            }

            POSITION_NEWS -> {
                val item = SearchResultFragment.newInstance(position, searchKey)
                fragmentCache[hashKey] = item
                item
            }

            POSITION_VIDEO -> {
                val item = SearchResultFragment.newInstance(position, searchKey)
                fragmentCache[hashKey] = item
                item
            }

            POSITION_LIVE -> {
                val item = SearchResultFragment.newInstance(position, searchKey)
                fragmentCache[hashKey] = item
                item
            }

            POSITION_MUHAO -> {
                val item = SearchResultFragment.newInstance(position, searchKey)
                fragmentCache[hashKey] = item
                item
            }

            POSITION_REPRESENT -> {
                val item = SearchResultRepresentFragment.newInstance(position, searchKey)
                fragmentCache[hashKey] = item
                item
            }

            else -> throw RuntimeException("position:$position not match")
        }
    }

    override fun getItemCount(): Int = tabTitles.size

    /**
     * Example: setSearchKey("a", 2) refreshes attached page 2 as selected and every other attached
     * page as unselected. The key is stored first, so any page created during the loop already
     * carries it. The cast requires every attached page to implement RefreshListener.
     */
    fun setSearchKey(key: String, position: Int) {
        this.searchKey = key
        tabTitles.forEachIndexed { index, title ->
            if (fragmentCache[title.hashCode()]?.isAdded == false) fragmentCache.remove(title.hashCode())
            getOrCreateFragment(index).takeIf {
                it.isAdded
            }?.let {
                (it as RefreshListener).refreshByKey(key, position == index)
            }
        }
    }


    companion object {
        const val POSITION_COMPLEX = 0
        const val POSITION_NEWS = 1
        const val POSITION_VIDEO = 2
        const val POSITION_LIVE = 3
        const val POSITION_MUHAO = 4
        const val POSITION_REPRESENT = 5
        val tabTitles = arrayOf("综合", "新闻", "视频", "直播", "人大号", "代表")
    }
}
