package cn.daltefen.shrd.ui.main.fragment.rdh

import android.os.Bundle
import android.view.View
import cn.daltefen.android.fragment.LazyXCompatFragment
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.NodeBody
import cn.daltefen.shrd.databinding.FragmentRecommendBinding
import cn.daltefen.shrd.ui.main.RefreshListener as ChannelSwitcher
import cn.daltefen.shrd.ui.main.fragment.home.NewsNodeL2Fragment
import cn.daltefen.shrd.ui.main.fragment.home.NewsPresenter
import log.Logger

/**
 * 人大号 Tab：推荐页，通过 NewsPresenter 获取节点列表并交给 NewsNodeL2Fragment 展示。
 */
class RecommendFragment : LazyXCompatFragment<FragmentRecommendBinding>(),
    ChannelSwitcher {
    companion object {
        fun newInstance(): RecommendFragment = RecommendFragment()
    }

    /**
     * Lazy because requireContext() needs the fragment to be attached. The first use is in
     * initView.
     */
    private val newsPresenter by lazy { NewsPresenter(requireContext()) }

    override fun getLayoutId(): Int
        = R.layout.fragment_recommend

    override fun getBindingClass(): Class<FragmentRecommendBinding>
        = FragmentRecommendBinding::class.java

    override fun dispatchViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each callback replaces the child under the same tag, also one that was restored or kept
        // from an earlier view. onEvent and refreshByKey look up that tag.
        newsPresenter.fetchNodes("RDH", listCallback)
    }

    /**
     * 接口回调
     */
    private val listCallback: (ArrayList<NodeBody>) -> Unit = callback@{ list ->
        Logger.log("RecommendFragment, list:${list.size}")
        // A list that arrives after the view is gone is dropped; a new view fetches again.
        if (getBinding() == null) return@callback
        val nodeBody = NodeBody().apply {
            childList = list
        }
        val fragment = NewsNodeL2Fragment.newInstance(0, nodeBody, "RDH")
        childFragmentManager.beginTransaction().run {
            replace(
                getBinding()?.container?.id ?: throw RuntimeException("binding?.container?.id not find "),
                fragment,
                "RecommendFragment"
            )
            // Still added when the list arrives after the state is saved, so the page shows it on
            // return.
            commitAllowingStateLoss()
        }
    }
    
    fun onEvent(body: NodeBody) {
        val fragment = getBinding()
        // Events that arrive without a binding are dropped.
        if (fragment == null) return
        if (childFragmentManager.findFragmentByTag("RecommendFragment") is NewsNodeL2Fragment) {
            val f = childFragmentManager.findFragmentByTag("RecommendFragment") as NewsNodeL2Fragment
            f.onEvent(body)
        }
    }

    override fun refreshByKey(key: String, isInvited: Boolean) {
        Logger.log("RecommendFragment, key:${key}, logo:${isInvited}")
        // A missing tag does nothing. A tagged fragment that is not a ChannelSwitcher makes this
        // cast throw. isInvited is not passed on.
        val fragment = childFragmentManager.findFragmentByTag("RecommendFragment") as ChannelSwitcher?
        fragment?.let {
            it.refreshByKey(key)
        }

    }
}
