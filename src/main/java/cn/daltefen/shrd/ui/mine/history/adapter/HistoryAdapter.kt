/*
 * Supplies a two-page pager. Position 0 builds a ReadHistoryFragment and any other position a
 * PushHistoryFragment, and getPageTitle returns a string resource from the held activity for each
 * position.
 */
package cn.daltefen.shrd.ui.mine.history.adapter

import android.annotation.SuppressLint

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import cn.daltefen.shrd.R
import cn.daltefen.shrd.ui.mine.history.pushHistory.PushHistoryFragment
import cn.daltefen.shrd.ui.mine.history.readHistory.ReadHistoryFragment

class HistoryAdapter(private val activity: FragmentActivity) :
    FragmentStateAdapter(activity) {

    override fun getItemCount() = 2


    @SuppressLint("WrongConstant")
    override fun createFragment(position: Int): Fragment =
        if (position == 0) ReadHistoryFragment.newInstance() else PushHistoryFragment.newInstance()

    /**
     * Titles use the same position-0 split as createFragment, so each tab label stays paired with
     * its fragment.
     */
    fun getPageTitle(position: Int): CharSequence {
        return if (position == 0) activity.getString(R.string.s1) else activity.getString(R.string.r1)
    }
}
