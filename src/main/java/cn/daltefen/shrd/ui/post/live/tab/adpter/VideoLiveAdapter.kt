/*
 * Supplies a two-page pager for one content id: page 0 builds a new live hall fragment on each
 * request, and page 1 reuses one lazily made comment fragment, which is the one refreshComments
 * reaches. Only the current page is resumed.
 */
package cn.daltefen.shrd.ui.post.live.tab.adpter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import cn.daltefen.shrd.App
import cn.daltefen.shrd.R
import cn.daltefen.shrd.ui.post.comment.NewsCommentFragment
import cn.daltefen.shrd.ui.post.live.tab.hall.NewLiveHallFragment

class VideoLiveAdapter(
    private val contId: Long,
    fm: FragmentManager,
) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    val commentFragment by lazy {
        NewsCommentFragment.newInstance(contId)
    }

    override fun getItem(position: Int): Fragment =
        if (position == 0) {
            NewLiveHallFragment.newInstance(contId)
        } else {
            commentFragment
        }


    fun refreshComments() {
        commentFragment.refreshComments()
    }

    override fun getCount() = 2

    /**
     * POSITION_NONE makes the pager re-create its pages on every notifyDataSetChanged.
     */
    override fun getItemPosition(any: Any) = POSITION_NONE

    override fun getPageTitle(position: Int) =
        App.appContext.getString(if (position == 0) R.string.W0 else R.string.c2)
}
