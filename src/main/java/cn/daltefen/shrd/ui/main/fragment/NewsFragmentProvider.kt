/*
 * Stateless singleton usable as a () -> NewsFragment factory; each call delegates to
 * NewsFragment.newInstance().
 */
package cn.daltefen.shrd.ui.main.fragment

import cn.daltefen.shrd.ui.main.fragment.home.NewsFragment

internal object NewsFragmentProvider : () -> NewsFragment {
    override fun invoke() = NewsFragment.newInstance()
}
