/*
 * Declares a fragment that binds layout p1 to FragmentNewLiveCommentBinding and wires nothing
 * further once its view exists, so it only shows the inflated layout.
 */
package cn.daltefen.shrd.ui.post.live.tab.comment

import android.os.Bundle
import android.view.View

import cn.daltefen.android.fragment.CompatFragment
import cn.daltefen.shrd.R
import cn.daltefen.shrd.databinding.FragmentNewLiveCommentBinding

class NewLiveCommentFragment: CompatFragment<FragmentNewLiveCommentBinding>() {
    companion object {}

    override fun getLayoutId(): Int
        = R.layout.p1
    override fun getBindingClass(): Class<FragmentNewLiveCommentBinding>
        = FragmentNewLiveCommentBinding::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = Unit
}
