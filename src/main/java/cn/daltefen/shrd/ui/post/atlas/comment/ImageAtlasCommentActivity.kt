/*
 * Hosts the news comment fragment for an image atlas inside a swipe-enabled activity with a
 * dark-font immersive toolbar.
 */
package cn.daltefen.shrd.ui.post.atlas.comment

import android.os.Bundle
import android.view.View
import cn.daltefen.android.activity.SwipeCompatActivity
import cn.daltefen.shrd.R
import cn.daltefen.shrd.databinding.ActivityImageAtlasCommentBinding
import cn.daltefen.shrd.ui.post.comment.NewsCommentFragment
import com.gyf.immersionbar.ImmersionBar

class ImageAtlasCommentActivity : SwipeCompatActivity<ActivityImageAtlasCommentBinding>() {
    private var commentFragment: NewsCommentFragment? = null
    override fun getLayoutResId(): Int
        = R.layout.activity_image_atlas_comment

    override fun getGenericClass(): Class<ActivityImageAtlasCommentBinding>
        = ActivityImageAtlasCommentBinding::class.java

    override fun onAfterCreated(savedInstanceState: Bundle?) {
        initToolbar()
        // The fragment is built from this activity's intent, so the extras that started this
        // screen configure the comment list; replace swaps out any fragment already in the
        // container instead of stacking a second one.
        commentFragment = NewsCommentFragment.fromIntent(intent)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.H4, commentFragment!!)
            .commit()
    }

    private fun initToolbar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .titleBar(binding!!.includedToolbar.clTopBar)
            .init()
        binding!!.includedToolbar.ivBack.setOnClickListener { v: View -> onBackClick(v) }
        binding!!.includedToolbar.tvTitle.setText(getString(R.string.comment_title))
        // Tapping the bottom bar only asks the fragment to reload its comments; the safe call on
        // commentFragment does nothing if the fragment has not been created yet.
        binding!!.includedBottom.bottomBar.setOnClickListener { v: View -> onSubmitClick(v) }
    }

    private fun onSubmitClick(v: View) {
        commentFragment?.refreshComments()
    }

    private fun onBackClick(v: View) {
        finish()
    }
}
