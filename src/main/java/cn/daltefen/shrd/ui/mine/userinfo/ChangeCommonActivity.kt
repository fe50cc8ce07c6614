/*
 * Hosts one ChangeCommonFragmentAbstract, built from two string extras of the launching intent.
 */
package cn.daltefen.shrd.ui.mine.userinfo

import cn.daltefen.shrd.ui.base.ui.SingleFragmentActivity
import cn.daltefen.shrd.ui.mine.userinfo.change.ChangeCommonFragmentAbstract

/**
 * 显示一个单例的修改信息的fragment的fragment Activity
 */
class ChangeCommonActivity : SingleFragmentActivity<ChangeCommonFragmentAbstract>() {

    override fun getFragmentClass(): Class<out ChangeCommonFragmentAbstract> =
        ChangeCommonFragmentAbstract::class.java

    /**
     * getStringExtra returns null for a missing extra, and either value reaches newInstance
     * unchanged.
     */
    override fun createFragmentInstance(): ChangeCommonFragmentAbstract =
        ChangeCommonFragmentAbstract.newInstance(intent.getStringExtra("key_nickname_or_sign"), intent.getStringExtra("key_nickname_or_sign_value"))
}
