/*
 * Supplies a new OssController with no lifecycle, so it can serve as a lazy initializer.
 */
package cn.daltefen.shrd.ui.mine.userinfo

import cn.daltefen.shrd.ui.mine.setting.feedback.OssController

object ControllerFactory : () -> OssController {

    override fun invoke() = OssController()
}
