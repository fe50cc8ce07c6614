/*
 * Plugs news-specific parts into the NormDetailsFragment base: an adapter built from the loaded
 * NewsDetailBody and a controller built from contId and this fragment's lifecycle, with factories
 * that store the caller's Bundle as arguments.
 */
package cn.daltefen.shrd.ui.post.news.norm

import android.os.Bundle
import cn.daltefen.shrd.body.NewsDetailBody
import cn.daltefen.shrd.ui.post.news.NormDetailsController
import cn.daltefen.shrd.ui.post.news.base.NormDetailsFragment
import cn.daltefen.shrd.ui.post.news.norm.adapter.NewsNormAdapter

class NewsNormFragment : NormDetailsFragment<NewsNormAdapter>() {
    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?): NewsNormFragment {
            // Delegates to createFragment so both factory paths build the fragment the same way.
            return createFragment(bundle)
        }

        fun createFragment(bundle: Bundle?): NewsNormFragment {
            return NewsNormFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun createAdapter(body: NewsDetailBody): NewsNormAdapter {
        // requireContext throws if the fragment is not attached.
        return NewsNormAdapter(requireContext(), body)
    }

    override fun createController(): NormDetailsController {
        return NormDetailsController(contId, lifecycle)
    }
}
