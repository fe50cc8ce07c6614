/*
 * Supplies a single-page pager whose only page is a NormDetailsFragment, built once from args by
 * the subclass's createFragment. getItem returns that same instance for any position, and page
 * titles are empty. setPrimaryItem also keeps the primary item when it implements PrimaryItem.
 */
package cn.daltefen.shrd.ui.post.news.base.adapter

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.SafeFragmentStatePagerAdapter
import cn.daltefen.shrd.ui.post.news.base.NormDetailsFragment
import e3.PrimaryItem

abstract class NormDetailsPagerAdapter<F : NormDetailsFragment<*>>(
    fm: FragmentManager, args: Bundle,
) : SafeFragmentStatePagerAdapter(fm) {

    private var primaryFragment: PrimaryItem? = null
    /**
     * createFragment runs while this superclass is being initialized, before the subclass's
     * properties are set, so implementations must not rely on their own fields.
     */
    private val fragment: NormDetailsFragment<*>? = createFragment(args)

    init {
        (args.clone() as Bundle).putBoolean("key_only_comment", true)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        super.setPrimaryItem(container, position, item)
        if (item is PrimaryItem) {
            this.primaryFragment = item
        }
    }

    override fun getCount(): Int = 1

    /**
     * Throws if createFragment returned null.
     */
    override fun getItem(position: Int): Fragment = fragment!!

    override fun getPageTitle(position: Int): CharSequence = ""
    abstract fun createFragment(args: Bundle): NormDetailsFragment<*>
}
