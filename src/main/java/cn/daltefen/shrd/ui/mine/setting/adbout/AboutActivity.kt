/*
 * Hosts AboutFragment as the single fragment of this activity, built through
 * AboutFragment.newInstance.
 */
package cn.daltefen.shrd.ui.mine.setting.adbout

import cn.daltefen.shrd.ui.base.ui.SingleFragmentActivity

class AboutActivity : SingleFragmentActivity<AboutFragment>() {
    override fun getFragmentClass(): Class<out AboutFragment> =
        AboutFragment::class.java

    override fun createFragmentInstance(): AboutFragment {
        return AboutFragment.newInstance()
    }
}
