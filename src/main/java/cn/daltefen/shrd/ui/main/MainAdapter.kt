/*
 * Supplies the three fixed pages of the main ViewPager2 and remembers each fragment it builds, so
 * MainActivity can reach them by position. createFragment reuses a cached fragment or calls h,
 * which builds one for the position and stores it.
 */
package cn.daltefen.shrd.ui.main

import androidx.collection.ArrayMap
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import cn.daltefen.shrd.ui.main.fragment.MainContainerFragment
import cn.daltefen.shrd.ui.main.fragment.mine.MineFragment
import cn.daltefen.shrd.ui.main.fragment.rdh.RenDaHaoFragment

@StabilityInferred(parameters = 0)
class MainAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    /**
     * Keyed by page position and filled only by h.
     */
    private val fragments = ArrayMap<Int, Fragment>()

    override fun getItemCount(): Int {
        return 3
    }

    override fun createFragment(position: Int): Fragment {
        // 根据position实例化对应的fragment
        return if (fragments.containsKey(position)) {
            fragments[position]!!
        } else {
            h(position)
        }
    }

    fun fragmentAt(position: Int): Fragment {
        // Throws NullPointerException until createFragment has built the page at this position,
        // for example fragmentAt(2) before the third page exists.
        return fragments[position]
            ?: throw NullPointerException("position:$position find null fragment")
    }

    private fun h(position: Int): Fragment {
        // Positions outside 0..2 throw; getItemCount of 3 keeps the pager within that range.
        return when (position) {
            0 -> {
                MainContainerFragment.newInstance()
            }

            1 -> {
                RenDaHaoFragment.newInstance()
            }

            2 -> {
                MineFragment.newInstance()
            }

            else -> {
                throw RuntimeException("position: $position not match fragment")
            }
        }.also { fragments[position] = it }
    }

    companion object
}
