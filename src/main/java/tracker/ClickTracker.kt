package tracker

import androidx.collection.ArrayMap
import app.route.NavRouter
import cn.daltefen.shrd.bean.RedMarkData
import cn.daltefen.shrd.bean.UserInfo
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.body.ScanResultBody
import cn.daltefen.shrd.body.WorkForwardBody

/**
 * Where a tap on a card, a link or an entry of the "mine" pages leads; each goes through
 * NavRouter.
 */
object ClickTracker {

    @JvmStatic
    fun trackClick(cardBody: CardBody?) = NavRouter.openCard(cardBody)

    /**
     * Opens the page of forwardType (a number, as an Int or a numeric String) with the given
     * arguments; anything else is dropped.
     */
    @JvmStatic
    fun trackForward(forwardType: Any?, params: MutableMap<String, Any?>) {
        val type = forwardType?.toString()?.toIntOrNull() ?: return
        NavRouter.switchToDetailPage(type, ArrayMap<String, Any?>().apply { putAll(params) })
    }

    @JvmStatic
    fun handleForward(workBody: WorkForwardBody?) = NavRouter.openWorkForward(workBody)

    @JvmStatic
    fun handleUrl(url: String) = NavRouter.openWatermarkWeb(url)

    /**
     * A notice's link, opened with the notice type.
     */
    @JvmStatic
    fun handleClick(url: String?, type: String?) = NavRouter.openWatermarkWeb(url, type)

    /**
     * A sign-in entry of the deputy's QR code page; the name says which (HOME_SING, MEETING_SING).
     */
    @JvmStatic
    fun track(signType: String) = NavRouter.openMeetingSign(signType)

    @JvmStatic
    fun openAbout() = NavRouter.openAbout()

    @JvmStatic
    fun openCollection() = NavRouter.openMyCollect()

    @JvmStatic
    fun openFeedback() = NavRouter.openFeedbackDefault()

    @JvmStatic
    fun openHistoryPage() = NavRouter.openHistory()

    @JvmStatic
    fun openLogin(phone: String?) = NavRouter.openPhoneLogin(phone)

    @JvmStatic
    fun openLoginPage() = NavRouter.openAccountSecurity()

    /**
     * The one-key login; the callback is not used by it.
     */
    @JvmStatic
    fun openLoginWithCallback(callback: Any?) = NavRouter.openOneKeyLogin(null)

    @JvmStatic
    fun openOneKeyLogin(phone: String?, source: String?, bind: Boolean) = NavRouter.openOneKeyLogin(phone)

    @JvmStatic
    fun openMessage(redMarkData: RedMarkData?) = NavRouter.openMyMessage(redMarkData)

    @JvmStatic
    fun openMineComment() = NavRouter.openMyComment()

    @JvmStatic
    fun openPrivacy() = NavRouter.openPrivacySetting()

    @JvmStatic
    fun openUserCenter(userInfo: UserInfo?) = NavRouter.openUserInfoHome(userInfo)

    @JvmStatic
    fun openUserInstructions() = NavRouter.openUserInstruction(null, null, false)

    @JvmStatic
    fun openMyQrCode() = NavRouter.openStandsForQRCode()

    @JvmStatic
    fun openScanResult(scanResultBody: ScanResultBody?) = NavRouter.openScanResult(scanResultBody)

    /**
     * A code in the app's own scan schema is a link to open.
     */
    @JvmStatic
    fun openScanSchema(scanResult: String?) = NavRouter.openWebUrl(scanResult)
}
