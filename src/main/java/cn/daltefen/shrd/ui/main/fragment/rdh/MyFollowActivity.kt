package cn.daltefen.shrd.ui.main.fragment.rdh

import android.os.Bundle
import cn.daltefen.android.activity.SwipeCompatActivity
import cn.daltefen.shrd.R
import cn.daltefen.shrd.databinding.ActivityMyFollowBinding
import com.gyf.immersionbar.ImmersionBar

/**
 * 我的关注 (route /rdh/MyFollowActivity, from the mine page and the followed-accounts card's
 * "more"): the followed accounts of the RDH tab's 关注 page, on a page of its own.
 */
class MyFollowActivity : SwipeCompatActivity<ActivityMyFollowBinding>() {

    override fun getLayoutResId(): Int = R.layout.activity_my_follow

    override fun getGenericClass(): Class<ActivityMyFollowBinding> = ActivityMyFollowBinding::class.java

    override fun onAfterCreated(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .titleBar(binding!!.includedToolbar.clTopBar)
            .init()
        binding!!.includedToolbar.ivBack.setOnClickListener { finish() }
        binding!!.includedToolbar.tvTitle.text = "我的关注"
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, FollowFragment.newInstance())
                .commit()
        }
    }
}
