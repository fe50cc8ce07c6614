/*
 * Stateless singleton usable as a () -> YstFragment factory; each call delegates to
 * YstFragment.create(), not newInstance().
 */
package cn.daltefen.shrd.ui.main.fragment

import cn.daltefen.shrd.ui.main.fragment.yst.YstFragment

internal object YstFragmentProvider : () -> YstFragment {
    override fun invoke() = YstFragment.create()
}
