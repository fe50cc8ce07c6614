/*
 * Supplies a pager with exactly one page, a NewPersonalContentFragment built from the given page
 * data and user id.
 */
package cn.daltefen.shrd.ui.mine.personHome.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.SafeFragmentStatePagerAdapter
import cn.daltefen.shrd.body.PageBody
import cn.daltefen.shrd.ui.mine.personHome.content.NewPersonalContentFragment

class PersonalHomePagerAdapter(fm: FragmentManager, private val pageInfo: PageBody<*>?, private val uid: Long) :
    SafeFragmentStatePagerAdapter(fm) {

    /**
     * Fixed at one page, so getItem ignores position.
     */
    override fun getCount() = 1

    override fun getItem(position: Int): Fragment {
        return NewPersonalContentFragment.newInstance(pageInfo, uid)
    }
}
