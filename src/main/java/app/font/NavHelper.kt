/*
 * Central navigation helper: nearly every method fills a RouteBuilder route with keyed extras and
 * calls navigate, while video, picker and link-transfer screens are started with explicit Intents
 * so they can carry shared views or request codes. Push payloads, deep links, list cards and
 * draft-regulation items all become an ArrayMap of extras, and switchToDetailPage uses a numeric
 * forwardType to pick the destination screen. Push and link entry points first check App's startup
 * state so a pending welcome screen receives the data instead of a detail page. A zero content or
 * user id is turned away by checkContId, which shows a toast. The object holds no state of its own
 * and finds its current screen through ActivityStack.
 */
package app.font

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.text.TextUtils
import androidx.collection.ArrayMap
import androidx.fragment.app.FragmentActivity
import app.login.OneKeyLoginManager
import app.login.OneKeyLoginManager2
import app.log.AppLogger
import app.lifecycle.ActivityTracker
import storage.AppPrefs
import app.router.RouteBuilder
import app.toast.ActivityStack
import app.toast.ToastUtils
import app.util2.StringUtils
import app.video.FullscreenTransition
import app.video.SharedElementLauncher
import cn.daltefen.shrd.App
import cn.daltefen.shrd.base.BaseActivity
import cn.daltefen.shrd.base.BaseFragment
import cn.daltefen.shrd.bean.AdInfo
import cn.daltefen.shrd.bean.ContentObject
import cn.daltefen.shrd.bean.ListContObject
import cn.daltefen.shrd.bean.RedMarkData
import cn.daltefen.shrd.bean.UserInfo
import cn.daltefen.shrd.bean.reprot.ReportObject
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.body.DailySignBody
import cn.daltefen.shrd.body.DraftRegulationBody
import cn.daltefen.shrd.body.SearchWordBody
import cn.daltefen.shrd.body.UserBody
import cn.daltefen.shrd.lib.link.LinkHelper
import cn.daltefen.shrd.lib.link.LinkTransferActivity
import cn.daltefen.shrd.lib.mediapicker.ui.ImagePickerActivity
import cn.daltefen.shrd.lib.mediapicker.ui.VideoPickerActivity
import cn.daltefen.shrd.lib.push.PushHelper
import cn.daltefen.shrd.lib.video.PaperVideoViewFullscreenPortrait
import cn.daltefen.shrd.ui.post.preview.ImagePreviewFragment
import cn.daltefen.shrd.ui.post.video.nom.VideoNormActivity
import cn.daltefen.shrd.ui.upgrade.UpgradeAppFragment
import com.bratetia.player.video.PPVideoView
import me.yokeyword.fragmentation.SupportFragment

object NavHelper {
    @JvmStatic
    fun bindPhoneDefault(codeType: String?, nickName: String?) {
        bindPhoneWithUser(codeType, nickName)
    }

    fun openUserInfo() {
        RouteBuilder.instance()
            .route("/ui/mine/UserInfoActivity")
            .navigate()
    }

    /**
     * Returns true when the id is unusable, so callers read it as "reject" and return early; for
     * example 0 shows a toast containing the id and returns true, while 123 returns false
     * silently.
     */
    private fun checkContId(contId: Long): Boolean {
        AppLogger.debugFlag("checkContId ,contId:$contId")
        val error = contId == 0L
        if (error) {
            ToastUtils.showToast("数据格式错误($contId)")
        }
        return error
    }

    /**
     * A null body or a zero userId returns with no toast, unlike openPersonalHome, which warns the
     * user about a zero id.
     */
    fun openPersonalHomeByUser(body: UserBody?) {
        if (body == null || body.userId == 0L) return
        RouteBuilder.instance()
            .route("/mine/PersonalHomeActivity")
            .withLong("key_user_id", body.userId)
            .navigate()
    }

    @JvmStatic
    fun openPersonalHomeByUserInfo(userInfo: UserInfo?) {
        // The id goes through openPersonalHome, so a zero id still triggers the checkContId toast.
        if (userInfo != null) {
            openPersonalHome(userInfo.userId.toLong())
        }
    }

    fun openAbout() {
        RouteBuilder.instance()
            .route("/mine/AboutActivity")
            .navigate()
    }

    fun openNewsNorm(contId: Long, nodeId: Long) {
        // A zero contId stops here with a toast; nodeId is not checked, and 0 is what
        // switchToDetailPage passes when a card has no node.
        if (checkContId(contId)) return
        RouteBuilder.instance()
            .route("/post/NewsNormActivity")
            .withLong("key_cont_id", contId)
            .withLong("key_node_id", nodeId)
            .navigate()
    }

    /**
     * JvmOverloads gives Java callers versions without the last one or two arguments, and
     * bindPhoneDefault and bindPhone both funnel into this method.
     */
    @JvmStatic
    @JvmOverloads
    fun bindPhoneWithUser(
        codeType: String?,
        nickName: String?,
        goToNewPassword: Boolean = false,
        userInfo: UserInfo? = null
    ) {
        // A null userInfo becomes a new empty UserInfo, so the login manager is never handed null
        // for it.
        OneKeyLoginManager.startLogin(
            codeType,
            nickName,
            goToNewPassword,
            userInfo ?: UserInfo()
        )
    }

    fun openSubjectDetail(contId: Long) {
        RouteBuilder.instance()
            .route("/post/SubjectDetailActivity")
            .withLong("key_cont_id", contId)
            .navigate()
    }

    fun openAccountSecurity() {
        RouteBuilder.instance()
            .route("/mine/accountsecurity/AccountSecurityActivity")
            .navigate()
    }

    fun openAccountPasswordLogin(phoneNumber: String?) {
        RouteBuilder.instance()
            .route("/post/AccountPasswordLoginActivity")
            .withString("key_phone_number", phoneNumber)
            .navigate()
    }

    @JvmStatic
    @JvmOverloads
    fun openSubjectMore(contId: String?, isSpecial: Boolean = false) {
        RouteBuilder.instance()
            .route("/post/SubjectMoreActivity")
            .withString("key_cont_id", contId)
            .withBoolean("key_is_special", isSpecial)
            .navigate()
    }

    /**
     * Turns a push payload into a CardBody and reuses the card path, so pushes and list cards open
     * the same screens for the same forwardType.
     */
    fun handlePushData(pushData: PushHelper.PushData?, inApp: Boolean) {
        AppLogger.debugFlag(pushData.toString())
        if (pushData == null) {
            return
        }
        // The push names its content the way a card does: forwardType, contId and link.
        CardBody().apply {
            // A missing contId is parsed from an empty string instead of null, leaving the result
            // to parseLongSafe.
            contId = StringUtils.parseLongSafe(pushData.contId ?: "")
            // A missing or non-numeric forwardType becomes 0, which no switchToDetailPage branch
            // matches, so it lands in the fallback branch; "4" with contId "123" instead opens
            // openNewsNorm(123, 0).
            forwardType = pushData.forwardType?.toIntOrNull() ?: 0
            link = pushData.link
        }.let { jumpByCard(it) }
    }

    fun openImageAtlasComment(contId: Long) {
        if (checkContId(contId)) return
        RouteBuilder.instance()
            .route("/post/atlas/comment/ImageAtlasCommentActivity")
            .withLong("key_cont_id", contId)
            .navigate()
    }

    fun openDailyDetail(body: DailySignBody?) {
        RouteBuilder.instance()
            .route("/daily/DailyDetailActivity")
            .withObject("key_cont_data", body?.dateInfo)
            .navigate()
    }

    /**
     * The Activity is needed both as the Intent's context and as the source of the shared-element
     * launch.
     */
    @JvmStatic
    fun openVideoNormWithPlayer(
        contentObject: ListContObject,
        activity: Activity?,
        playerView: PPVideoView?,
        title: String?,
        flowDataDialogShow: Boolean
    ) {
        // The extras match those of openVideoNormWithPortrait; the two methods differ only in how
        // the screen is started.
        val intent = Intent(activity, VideoNormActivity::class.java)
        intent.putExtra("key_cont_id", contentObject.contId)
        // The list object is turned into a ReportObject so the video screen receives the list
        // item's report data as an extra.
        intent.putExtra("key_report_object", ReportObject.parseListContObject(contentObject))
        intent.putExtra("key_video_progress", contentObject.progress)
        intent.putExtra("key_to_comment", contentObject.isToComment)
        // 流量弹窗
        intent.putExtra("KEY_FLOW_DATA_SHOW", flowDataDialogShow)
        // SharedElementLauncher receives the current player view, and the title argument is passed
        // as its thumb URL before the Intent is launched.
        SharedElementLauncher.from(activity)
            .setVideoView(playerView)
            .setThumbUrl(title)
            .launch(intent)
    }

    fun openVideoLive(contId: Long, nodeId: Long) {
        RouteBuilder.instance()
            .route("/post/VideoLiveActivity")
            .withLong("key_cont_id", contId)
            .withLong("key_node_id", nodeId)
            .navigate()
    }

    @JvmStatic
    fun openVideoNormWithPortrait(
        contentObject: ListContObject,
        activity: Activity?,
        playerView: PaperVideoViewFullscreenPortrait?,
        flowDataDialogShow: Boolean
    ) {
        // Same extras as openVideoNormWithPlayer, so both ways into VideoNormActivity receive the
        // same keys.
        val intent = Intent(activity, VideoNormActivity::class.java)
        intent.putExtra("key_cont_id", contentObject.contId)
        intent.putExtra("key_report_object", ReportObject.parseListContObject(contentObject))
        intent.putExtra("key_video_progress", contentObject.progress)
        intent.putExtra("key_to_comment", contentObject.isToComment)
        // 流量弹窗
        intent.putExtra("KEY_FLOW_DATA_SHOW", flowDataDialogShow)
        // The portrait fullscreen player is handed to FullscreenTransition, which launches the
        // Intent through launchWithSnapshot.
        FullscreenTransition.from(activity)
            .setPortrait(playerView)
            .launchWithSnapshot(intent)
    }

    /**
     * Wraps the URL in an AdInfo click so it follows openWeb's rule: a null or empty URL opens
     * nothing.
     */
    fun openUrl(url: String?) {
        val adInfo = AdInfo()
        adInfo.click = url
        openWeb(adInfo)
    }

    fun openVideoNorm(contId: Long, nodeId: Long) {
        if (checkContId(contId)) return
        RouteBuilder.instance()
            .route("/post/VideoNormActivity")
            .withLong("key_cont_id", contId)
            .withLong("key_node_id", nodeId)
            .navigate()
    }

    fun openKnowledge() {
        RouteBuilder.instance()
            .route("/Knowledge/KnowledgeActivity")
            .navigate()
    }

    @JvmStatic
    fun openSetNewPassword(codeType: Int) {
        RouteBuilder.instance()
            .route("/post/SetNewPasswordActivity")
            .withInt("key_my_code_type", codeType)
            .navigate()
    }

    fun bindPhone(codeType: String?, nickName: String?, userInfo: UserInfo?) {
        bindPhoneWithUser(codeType, nickName, false, userInfo)
    }

    @JvmStatic
    fun openBindPhoneWithoutUser(
        codeType: String?,
        nickName: String?,
        bindPhoneFlag: String?,
        goToNewPassword: Boolean
    ) {
        openBindPhone(codeType, nickName, bindPhoneFlag, goToNewPassword)
    }

    @JvmStatic
    @JvmOverloads
    fun openBindPhone(
        codeType: String?,
        nickName: String?,
        bindPhoneFlag: String?,
        goToNewPassword: Boolean = false,
        userInfo: UserInfo? = null
    ) {
        // Every argument is put under its key even when null, including the optional user info
        // object.
        RouteBuilder.instance()
            .route("/post/BindPhoneActivity")
            .withString("key_my_code_type", codeType)
            .withString("key_set_nick_name_source", nickName)
            .withString("key_three_party_login", bindPhoneFlag)
            .withObject("key_user_info", userInfo)
            .withBoolean("key_go_to_new_password", goToNewPassword)
            .navigate()
    }

    fun openForgetPassword(forgetPasswordPhone: String?, showChangeTitle: Boolean) {
        RouteBuilder.instance()
            .route("/post/ForgetPasswordActivity")
            .withString("key_phone_number", forgetPasswordPhone)
            .withBoolean("key_change_title", showChangeTitle)
            .navigate()
    }

    fun openHistory() {
        RouteBuilder.instance()
            .route("/mine/history/HistoryActivity")
            .navigate()
    }

    /**
     * The route depends on whether the privacy-policy guide has been agreed to, so the agreement
     * page opens in one of two web activities.
     */
    @JvmStatic
    fun openUserInstruction(
        contId: String?,
        forwordType: String?,
        toComment: Boolean
    ) {
        val adInfo = AdInfo()
        adInfo.click = "https://m.portal.example/agreement"
        if (!TextUtils.isEmpty(adInfo.click)) {
            RouteBuilder.instance()
                .route(
                    if (AppPrefs.isAgreePrivacyPolicyGuide()) "/web/UserInstructionActivity" else "/web/UserInstructionSysWebActivity"
                )
                .withObject("key_ad_info", adInfo)
                .withString("key_cont_id", contId)
                .withString("key_forward_type", forwordType)
                .withBoolean("key_to_comment", toComment)
                .navigate()
        }
    }

    @JvmStatic
    fun openMainTab(tab: Int) {
        // The switch flag is always true here, and the tab position travels beside it under its
        // own key.
        RouteBuilder.instance()
            .route("/main/MainActivity")
            .withBoolean("key_main_tab_switch", true)
            .withInt("key_main_tab_pos", tab)
            .navigate()
    }

    @JvmStatic
    fun openSetNickName(from: String?, defaultNickname: String?) {
        if (TextUtils.equals(from, "2")) {
        } else if (TextUtils.equals(from, "3")) {
        }
        // The source flag and default name are forwarded unchanged to SetNickNameActivity.
        RouteBuilder.instance()
            .route("/post/SetNickNameActivity")
            .withString("key_set_nick_name_source", from)
            .withString("key_set_default_name", defaultNickname)
            .navigate()
    }

    @JvmStatic
    fun doNothing(list: ArrayList<*>?) {
    }

    fun openPrivacySetting() {
        RouteBuilder.instance()
            .route("/mine/privacysetting/PrivacySettingActivity")
            .navigate()
    }

    fun openIdentityVerify(cancelFlag: String?) {
        RouteBuilder.instance()
            .route("/post/IdentityVerifyActivity")
            .withString("key_my_code_type", cancelFlag)
            .navigate()
    }

    @JvmStatic
    fun openCancellationVerify() {
        RouteBuilder.instance()
            .route("/post/CancellationIdentityVerifyActivity")
            .navigate()
    }

    fun openMonthlyPdf() {
        RouteBuilder.instance()
            .route("/home/MonthlyPdfActivity")
            .navigate()
    }

    @JvmStatic
    fun doNothingWithContObject(contentObject: ListContObject) {
    }

    fun openChronicle() {
        RouteBuilder.instance()
            .route("/Chronicle/ChronicleActivity")
            .navigate()
    }

    /**
     * The top activity is used both to aim the Intent at LinkTransferActivity and to start it; the
     * URL travels as the Intent's data under ACTION_VIEW.
     */
    fun openLinkTransfer(url: String?) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            .setClass(
                ActivityStack.topActivity(),
                LinkTransferActivity::class.java
            )
        // Nothing is started when no activity is on the stack.
        ActivityStack.topActivity()?.startActivity(intent)
    }

    fun openMyCollect() {
        RouteBuilder.instance()
            .route("/mine/collect/MyCollectActivity")
            .navigate()
    }

    fun openMyFollow() {
        RouteBuilder.instance()
            .route("/rdh/MyFollowActivity")
            .navigate()
    }

    fun openMyComment() {
        RouteBuilder.instance()
            .route("/mine/MyCommentActivity")
            .navigate()
    }

    fun fillListContObject(contId: String?, forwordType: String?, outForword: String?) {
        val obj = ListContObject()
        obj.forwordType = forwordType
        obj.contId = contId
        obj.setLink(outForword)
        obj.cid = ""
        obj.isOutForword = "0"
        obj.setToComment(false)
        val userInfo = UserInfo()
        userInfo.userId = contId
        obj.userInfo = userInfo
    }

    /**
     * The content object goes to SideCommentActivity as an object extra beside its id and name
     * strings.
     */
    fun openSideComment(
        contId: String?,
        contName: String?,
        contentObject: ContentObject?
    ) {
        RouteBuilder.instance()
            .route("/post/SideCommentActivity")
            .withString("key_cont_id", contId)
            .withString("key_cont_name", contName)
            .withObject("key_cont_data", contentObject)
            .navigate()
    }

    @JvmStatic
    fun openWelcomeWithAutoRefresh(isPageAutoRefresh: Boolean) {
        // The show flag is always true here, and the auto-refresh flag is passed through from the
        // caller.
        RouteBuilder.instance()
            .route("/splash/WelcomeActivity")
            .withBoolean("key_show_handle", true)
            .withBoolean("key_page_auto_refresh", isPageAutoRefresh)
            .navigate()
    }

    @JvmStatic
    fun openImageAtlas(contId: Long) {
        RouteBuilder.instance()
            .route("/post/atlas/ImageAtlasActivity")
            .withLong("key_cont_id", contId)
            .navigate()
    }

    @JvmStatic
    fun openImagePreview(
        activity: Context?,
        startIndex: Int,
        resUrlList: ArrayList<*>?
    ) {
        // The preview opens only from a BaseActivity whose top fragment is a SupportFragment; in
        // any other case the call does nothing.
        if (activity is BaseActivity) {
            val origin = activity.topFragment
            if (origin is SupportFragment) {
                val intent = Intent()
                intent.putExtra("key_start_index", startIndex)
                intent.putExtra("key_image_objects", resUrlList)
                // The index and image list ride in a plain Intent that
                // ImagePreviewFragment.newInstance reads, and the new fragment is passed to the
                // top fragment's I0.
                origin.I0(ImagePreviewFragment.newInstance(intent))
            }
        }
    }

    @JvmStatic
    fun openFeedbackDefault() {
        openFeedback()
    }

    @JvmStatic
    fun openReportDefault(commentId: String?) {
        openReportReason(commentId)
    }

    @JvmStatic
    @JvmOverloads
    fun openReportReason(commentId: String?, objectType: String? = "0") {
        RouteBuilder.instance()
            .route("/home/report/ReportReasonActivity")
            .withString("key_comment_id", commentId)
            .withString("key_object_type", objectType)
            .navigate()
    }

    @JvmStatic
    @JvmOverloads
    fun openFeedback(
        callSource: String? = "1",
        feedbackContentId: String? = ""
    ) {
        RouteBuilder.instance()
            .route("/feedback/FeedbackActivity")
            .withString("key_feedback_type", callSource)
            .withString("key_cont_id", feedbackContentId)
            .navigate()
    }

    @JvmStatic
    fun handlePush(pushData: PushHelper.PushData) {
        // The checks run in order: first hand the data to a splash screen that is being injected,
        // then start the welcome screen carrying the push, and only when neither applies open the
        // content right away.
        if (App.needInjectWelcome()) {
            // If ActivityTracker has no splash activity, the push data is dropped with nothing
            // shown.
            sendPushToSplash(pushData)
        } else if (App.needApplyWelcome()) {
            openWelcomeForPush(pushData)
        } else {
            handlePushData(pushData, true)
        }
    }

    @JvmStatic
    fun dispatchString(string: String?) {
        OneKeyLoginManager2.showLoginPage(string)
    }

    @JvmStatic
    fun openPrivacyPolicy(
        isProtocol: Boolean,
        contId: String?,
        forwordType: String?,
        toComment: Boolean
    ) {
        val adInfo = AdInfo()
        adInfo.click = "https://m.portal.example/privacy_cy_policy"
        if (!TextUtils.isEmpty(adInfo.click)) {
            RouteBuilder.instance()
                .route(
                    if (AppPrefs.isAgreePrivacyPolicyGuide()) "/web/PrivacyPolicyActivity" else "/web/PrivacyPolicySysWebActivity"
                )
                .withObject("key_ad_info", adInfo)
                .withBoolean("key_from_guide", isProtocol)
                .withString("key_cont_id", contId)
                .withString("key_forward_type", forwordType)
                .withBoolean("key_to_comment", toComment)
                .navigate()
        }
    }

    @JvmOverloads
    fun openWeb(
        adInfo: AdInfo,
        contId: String? = null,
        forwordType: String? = null,
        toComment: Boolean = false,
        reportObject: ReportObject? = null
    ) {
        // Without a click URL nothing is routed, so forwardType 30 with no link opens no page.
        if (!TextUtils.isEmpty(adInfo.click)) RouteBuilder.instance()
            .route("/web/WebActivity")
            .withObject("key_ad_info", adInfo)
            .withString("key_cont_id", contId)
            .withString("key_forward_type", forwordType)
            .withBoolean("key_to_comment", toComment)
            .withObject("key_report_object", reportObject)
            .navigate()
    }

    @JvmStatic
    fun openPhoneLogin(number: String?) {
        RouteBuilder.instance()
            .route("/post/PhoneLoginAndRegisterActivity")
            .withString("key_phone_number", number)
            .navigate()
    }

    fun openPersonalHome(userId: Long) {
        // A user id of 0 shows the checkContId toast and stops.
        if (checkContId(userId)) return
        RouteBuilder.instance()
            .route("/mine/PersonalHomeActivity")
            .withLong("key_user_id", userId)
            .navigate()
    }

    fun openSearch(body: SearchWordBody?) {
        RouteBuilder.instance()
            .route("/home/search/SearchActivity")
            .withObject("key_data_keyword", body)
            .navigate()
    }

    @JvmStatic
    fun handleLink(linkData: LinkHelper.LinkData) {
        // Mirrors handlePush: a deferred splash, then a fresh welcome screen, then direct
        // navigation in that order.
        if (App.needInjectWelcome()) {
            sendLinkToSplash(linkData)
        } else if (App.needApplyWelcome()) {
            openWelcomeForLink(linkData)
        } else {
            jumpByLink(linkData)
        }
    }

    @JvmStatic
    fun openWelcomeForLink(linkData: LinkHelper.LinkData?) {
        // The link flag tells WelcomeActivity that link data is waiting under its own key.
        RouteBuilder.instance()
            .route("/splash/WelcomeActivity")
            .withBoolean("key_link_handle", true)
            .withObject("key_link_data", linkData)
            .navigate()
    }

    private fun sendLinkToSplash(linkData: LinkHelper.LinkData) {
        // Returns quietly when ActivityTracker has no splash activity to receive the link.
        val splashActivity = ActivityTracker.getSplashActivity()
        splashActivity?.setLinkData(linkData)
    }

    /**
     * Packs the card into the extra map read by switchToDetailPage; keys for absent link and node
     * values are left out, and the branches then treat those values as null or 0.
     */
    fun jumpByCard(body: CardBody?) {
        if (body == null) return
        val arguments = ArrayMap<String, Any?>()
        arguments.put("key_cont_id", body.contId)
        // A zero contId is overwritten by interactionId: contId 0 with interactionId 55 gives
        // key_cont_id 55, while contId 12 keeps 12.
        if (body.contId == 0L) {
            arguments.put("key_cont_id", body.interactionId)
        }
        if (body.link != null) arguments.put("link", body.link)
        // The node id is present only when nodeInfo is set; otherwise the news and video branches
        // read 0.
        if (body.nodeInfo != null) arguments.put(
            "key_node_id",
            body.nodeInfo!!.nodeId
        )
        arguments.put("key_forward_type", body.forwardType)
        switchToDetailPage(body.forwardType, arguments)
    }

    @JvmStatic
    fun openWelcomeForPush(pushData: PushHelper.PushData?) {
        // The push flag tells WelcomeActivity that push data is waiting under its own key.
        RouteBuilder.instance()
            .route("/splash/WelcomeActivity")
            .withBoolean("key_push_handle", true)
            .withObject("key_push_data", pushData)
            .navigate()
    }

    private fun sendPushToSplash(pushData: PushHelper.PushData) {
        // As with links, push data is dropped when no splash activity is tracked.
        val splashActivity = ActivityTracker.getSplashActivity()
        splashActivity?.setPushData(pushData)
    }

    @JvmStatic
    fun jumpByAd(adInfo: AdInfo?) {
        if (adInfo == null) return
        if (adInfo.listContObject == null) {
            fillListContObject(adInfo.click, adInfo.linkType, adInfo.webLink)
        }
    }

    /**
     * Same map as jumpByCard but built from the item's id, with no interactionId fallback and no
     * node id.
     */
    @JvmStatic
    fun jumpByDraftRegulation(body: DraftRegulationBody?) {
        // cont link forwardType
        if (body == null) return
        val arguments = ArrayMap<String, Any?>()
        arguments.put("key_cont_id", body.id)
        if (body.link != null) arguments.put("link", body.link)
        arguments.put("key_forward_type", body.forwardType)
        switchToDetailPage(body.forwardType, arguments)
    }

    @JvmStatic
    fun openImagePicker(
        fragment: BaseFragment,
        requestCode: Int,
        selectedUris: ArrayList<out Parcelable?>?,
        maxNum: Int
    ) {
        // The already picked items and the limit go in as extras, and the result returns to the
        // fragment under requestCode.
        val intent = Intent(fragment.activity, ImagePickerActivity::class.java)
        intent.putParcelableArrayListExtra("KEY_IMAGE_PICKER_ALREADY", selectedUris)
        intent.putExtra("KEY_IMAGE_PICKER_LIMIT", maxNum)
        // Starting from the fragment rather than its activity sends onActivityResult to the
        // fragment.
        fragment.startActivityForResult(intent, requestCode)
    }

    @JvmStatic
    fun openVideoPicker(
        fragment: BaseFragment,
        requestCode: Int,
        selectedUris: ArrayList<out Parcelable?>?,
        maxNum: Int
    ) {
        // Same contract as openImagePicker but with video keys, so the two pickers' selections
        // never share extras.
        val intent = Intent(fragment.activity, VideoPickerActivity::class.java)
        intent.putParcelableArrayListExtra("KEY_VIDEO_PICKER_ALREADY", selectedUris)
        intent.putExtra("KEY_VIDEO_PICKER_LIMIT", maxNum)
        fragment.startActivityForResult(intent, requestCode)
    }

    fun openMessage(redMarkData: RedMarkData?) {
        RouteBuilder.instance()
            .route("/mine/message/MyMessageActivity")
            .withObject("key_red_mark", redMarkData)
            .navigate()
    }

    private fun openUpgradeApp() {
        // A dialog needs a support FragmentManager, so it is shown only when the top activity is a
        // FragmentActivity.
        val activity = ActivityStack.topActivity()
        var activ: FragmentActivity? = null
        if (activity is FragmentActivity) {
            activ = activity
        }
        val fm = activ?.supportFragmentManager
        fm?.let {
            UpgradeAppFragment.newInstance(
                2,
                "https://www.baidu.com"
            ).showDialog(it)
        }
    }

    /**
     * Values in the map are read with toString().toLong(), so a Long or a numeric String both
     * work: a String "42" and a Long 42 both become 42, while a missing key becomes 0.
     */
    fun switchToDetailPage(forwardType: Int, arguments: ArrayMap<String, Any?>) {
        AppLogger.debugFlag("switchToDetailPage, forwardType:$forwardType ,arguments:$arguments")
        // Each branch reads only the keys it needs; for example forwardType 3 takes key_cont_id as
        // the user id.
        when (forwardType) {
            3 -> {
                val userId = arguments["key_cont_id"]
                openPersonalHome(userId?.toString()?.toLong() ?: 0)
            }

            6 -> {
                val url = if (arguments["link"] != null) arguments["link"].toString() else null
                val contId = if (arguments["key_cont_id"] != null) arguments["key_cont_id"].toString()
                    .toLong() else 0
                // A non-empty link containing "shrd" goes to LinkTransferActivity and returns, so
                // openWeb is skipped; any other link, or none, falls through to the web page with
                // the id and forwardType as strings.
                if (!url.isNullOrEmpty() && url.contains("shrd")) {
                    openLinkTransfer(url)
                    return
                }
                val adInfo = AdInfo()
                adInfo.click = url
                openWeb(adInfo, contId.toString(), forwardType.toString())
            }

            30 -> {
                // Forward type 30 always goes to the web page, with no link-transfer check.
                val url = if (arguments["link"] != null) arguments["link"].toString() else null
                val contId = if (arguments["key_cont_id"] != null) arguments["key_cont_id"].toString()
                    .toLong() else 0
                val adInfo = AdInfo()
                adInfo.click = url
                openWeb(adInfo, contId.toString(), forwardType.toString())
            }

            4, 5, 10, 11 -> {
                val contId = if (arguments["key_cont_id"] != null) arguments["key_cont_id"].toString()
                    .toLong() else 0
                val nodeId = if (arguments["key_node_id"] != null) arguments["key_node_id"].toString()
                    .toLong() else 0
                // Forward types 4 and 10 open the news page, 5 and 11 the video page; both receive
                // contId and nodeId, and those methods reject a zero contId.
                if (forwardType == 4 || forwardType == 10) {
                    openNewsNorm(contId, nodeId)
                } else {
                    openVideoNorm(contId, nodeId)
                }
            }

            7 -> {
                val contId = if (arguments["key_cont_id"] != null) arguments["key_cont_id"].toString()
                    .toLong() else 0
                // Unlike the news and video pages, the image atlas, live video and subject detail
                // branches check no id, so 0 is passed through.
                openImageAtlas(contId)
            }

            8 -> {
                val contId = if (arguments["key_cont_id"] != null) arguments["key_cont_id"].toString()
                    .toLong() else 0
                val nodeId = if (arguments["key_node_id"] != null) arguments["key_node_id"].toString()
                    .toLong() else 0
                openVideoLive(contId, nodeId)
            }

            9 -> {
                val contId = if (arguments["key_cont_id"] != null) arguments["key_cont_id"].toString()
                    .toLong() else 0
                openSubjectDetail(contId)
            }

            31 -> {
                val contId = if (arguments["key_cont_id"] != null) arguments["key_cont_id"].toString()
                    .toLong() else 0
                // Citizens-call pages are checked here, since openCitizensCall itself does not
                // check the id.
                if (checkContId(contId)) return
                openCitizensCall(contId)
            }

            33 -> {
                // Draft regulation opens with no arguments, so any id in the map is ignored.
                openDraftRegulation()
            }

            else -> {
                // Any forwardType not listed, including the 0 given to an unparseable push type,
                // shows the upgrade dialog.
                openUpgradeApp()
            }
        }
    }

    private fun openCitizensCall(contId: Long) {
        RouteBuilder.instance()
            .route("/post/CitizensCallActivity")
            .withLong("key_cont_id", contId)
            .navigate()
    }

    @JvmStatic
    fun openDraftRegulation() {
        RouteBuilder.instance()
            .route("/post/DraftRegulationActivity")
            .navigate()
    }

    @JvmStatic
    fun jumpByLink(linkData: LinkHelper.LinkData?, callSource: String? = "") {
        if (linkData == null) return
        AppLogger.debugTagFlag("switchLinkToAllPage", linkData.toString())
        try {
            val argument = ArrayMap<String, Any?>()
            // The content id is stored as a Long via parseLongSafe, which the switch branches then
            // read back with toString().toLong().
            argument.put(
                "key_cont_id",
                StringUtils.parseLongSafe(linkData.contId)
            )
            argument.put("link", linkData.link)
            argument.put("key_out_forward", linkData.isOutForward)
            // forwardType is converted with toInt, so a non-numeric value throws before any page
            // opens.
            switchToDetailPage(linkData.forwardType.toInt(), argument)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun openSubjectMoreDefault(contId: String?) {
        openSubjectMore(contId)
    }

}
