/*
 * Pages a list of subject columns, one page per entry in `mContentList`, each titled by that
 * entry's `nodeInfo` name. Every page gets a `BlankFragment` built with an empty string, so the
 * pages differ only in their titles. The adapter remembers the current primary page, but only when
 * it is a `PageItem`.
 */
package cn.daltefen.shrd.ui.post.subject.detail.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.SafeFragmentStatePagerAdapter
import cn.daltefen.shrd.body.SpecialChildBody
import cn.daltefen.shrd.ui.main.fragment.home.content.common.BlankFragment
import pager.PageItem

class SubjectViewPagerAdapter(fm: FragmentManager, private val mContentList: ArrayList<*>) :
    SafeFragmentStatePagerAdapter(fm) {

    /**
     * Changes only when the primary object is a `PageItem`; any other object leaves the previous
     * value in place.
     */
    private var primaryItem: PageItem? = null

    override fun getItem(position: Int): Fragment {
        return BlankFragment.newInstance("")
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, any: Any) {
        super.setPrimaryItem(container, position, any)
        if (any is PageItem) {
            primaryItem = any
        }
    }

    override fun getCount(): Int {
        return mContentList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Every element must be a `SpecialChildBody`, or the cast throws; a null `nodeInfo` gives
        // a null title.
        return (mContentList[position] as SpecialChildBody).nodeInfo?.name
    }
}
