/*
 * Stateless singleton usable as a () -> DuKuFragment factory; each call delegates to
 * DuKuFragment.newInstance().
 */
package cn.daltefen.shrd.ui.main.fragment

import cn.daltefen.shrd.ui.main.fragment.duku.DuKuFragment

internal object DuKuFragmentProvider : () -> DuKuFragment {
    override fun invoke() = DuKuFragment.newInstance()
}
