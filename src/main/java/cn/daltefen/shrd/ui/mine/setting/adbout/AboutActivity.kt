package cn.daltefen.shrd.ui.mine.setting.adbout

import cn.daltefen.shrd.ui.base.ui.SingleFragmentActivity

/**
 * fragmentClass and createFragmentInstance must refer to the same fragment class.
 */
class AboutActivity : SingleFragmentActivity<AboutFragment>() {
    override val fragmentClass: Class<*>?
        get() = AboutFragment::class.java

    override fun createFragmentInstance(): AboutFragment {
        return AboutFragment.newInstance()
    }
}
