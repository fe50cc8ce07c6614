/*
 * Turns navigation requests from across the app into page launches. Most functions name a route
 * path, attach extras through RouterManager's builder and call navigation. A few build explicit
 * Intents instead, for the media pickers, the shared-element video transitions, external apps and
 * incoming links. Link, card, ad, scan, draft and work-forward payloads are copied into an
 * ArrayMap of extras and passed to switchToDetailPage, which picks the target page from an integer
 * forward type. Several paths first pass the content id through checkContId, which shows a toast
 * and stops the launch when the id is 0; the object keeps no state of its own.
 */
package app.route

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import androidx.collection.ArrayMap
import androidx.fragment.app.FragmentActivity

import app.video.FullscreenTransition as ShareElementStarter
import app.video.SharedElementLauncher as SharedViewStarter

import cn.daltefen.shrd.App
import cn.daltefen.shrd.R
import cn.daltefen.shrd.base.BaseActivity
import cn.daltefen.shrd.base.BaseFragment
import cn.daltefen.shrd.bean.AdInfo
import cn.daltefen.shrd.bean.ListContObject
import cn.daltefen.shrd.bean.RedMarkData
import cn.daltefen.shrd.bean.UserInfo
import cn.daltefen.shrd.bean.reprot.ReportObject
import cn.daltefen.shrd.body.CardBody
import cn.daltefen.shrd.body.DailySignBody
import cn.daltefen.shrd.body.DraftRegulationBody
import cn.daltefen.shrd.body.FulfillingDutiesBody
import cn.daltefen.shrd.body.NodeBody
import cn.daltefen.shrd.body.ScanResultBody
import cn.daltefen.shrd.body.SearchWordBody
import cn.daltefen.shrd.body.UserBody
import cn.daltefen.shrd.body.WorkForwardBody
import cn.daltefen.shrd.lib.mediapicker.ui.ImagePickerActivity
import cn.daltefen.shrd.lib.mediapicker.ui.VideoPickerActivity
import cn.daltefen.shrd.lib.video.PaperVideoViewFullscreenPortrait
import cn.daltefen.shrd.ui.moblink.LinkBody
import cn.daltefen.shrd.lib.link.LinkTransferActivity as ShrdMoblinkActivity
import cn.daltefen.shrd.ui.post.preview.ImagePreviewFragment
import cn.daltefen.shrd.ui.post.video.nom.VideoNormActivity
import cn.daltefen.shrd.ui.upgrade.UpgradeAppFragment

import com.bratetia.player.video.PPVideoView
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import app.router.RouteBuilder as RouterManager
import log.Logger
import common.AppContext
import common.PermissionHelper
import app.toast.ToastUtils as ToastUtil
import app.login.OneKeyLoginManager2
import login.OneKeyLoginManager
import config.PrivacyUrls
import ext.formatLongDef
import permission.RxPermissionRequester as PermissionRequester
import app.lifecycle.ActivityTracker as SplashHolder
import camera.CameraPermission
import link.AdBlockUtil
import web.WebViewSupport

import me.yokeyword.fragmentation.SupportFragment

object NavRouter {


    /**
     * Does not check the id, so a content id of 0 still opens the page; forward type 9 in
     * switchToDetailPage arrives here.
     */
    fun openSubjectDetail(contId: Long) {
        RouterManager.getInstance().build("/post/SubjectDetailActivity").withLong("key_cont_id", contId).navigation()
    }

    /**
     * Forward type 7 lands here; like openSubjectDetail it does not reject a content id of 0.
     */
    @JvmStatic
    fun openImageAtlas(contId: Long){
        RouterManager.getInstance().build("/post/atlas/ImageAtlasActivity").withLong("key_cont_id", contId).navigation()
    }

    /**
     * Entry point for an incoming LinkBody. It normalises the content id, packs the link fields
     * into the argument map and lets switchToDetailPage choose the page from the numeric forward
     * type.
     */
    @JvmStatic
    fun jumpByLink(link: LinkBody?, toComment: String? = "") {
        // A null link is ignored without a toast or a log line.
        if (link == null) {
            return
        }
        Logger.logWithTag("switchLinkToAllPage", link.toString())
        try {
            var contId = link.contId.formatLongDef()
            // Example: if contId yields 0 and cid yields 123, then 123 is sent as key_cont_id; if
            // both yield 0, the later checkContId call in most branches shows the error toast.
            if (contId == 0L) contId = link.cid.formatLongDef()
            val params = ArrayMap<String, Any?>()
            params["key_cont_id"] = contId
            params["link"] = link.link
            params["key_out_forward"] = link.isOutForward
            // A null forwardType skips dispatch and shows a toast instead; a forwardType that is
            // not a number makes toInt throw, which the catch below absorbs.
            link.forwardType?.toInt()?.let {forwardType->
                switchToDetailPage(forwardType, params)
            }?: ToastUtil.showText("未知跳转，请稍后重试")
        } catch (e: Exception) {
            // Every exception from parsing or dispatch ends here, including NumberFormatException
            // from the toLong calls inside switchToDetailPage, so the user sees neither a page nor
            // a toast.
            e.printStackTrace()
        }
    }

    /**
     * Stricter variant of jumpByLink. It only dispatches when forwardType is a non-empty digit
     * string, shows one toast for a null link and another for a bad type, and does not use cid as
     * a fallback.
     */
    fun jumpToLinkDetail(link: LinkBody?){
        link?.let {
            // isDigitsOnly accepts digit strings of any length, so the value must still fit in an
            // Int for the toInt below to succeed.
            if (!it.forwardType.isNullOrEmpty() && TextUtils.isDigitsOnly(it.forwardType)){
                switchToDetailPage(it.forwardType!!.toInt(),ArrayMap<String,Any?>().apply {
                    put("link",it.link)
                    put("key_cont_id",it.contId)
                })
            }else{
                ToastUtil.showText("跳转失败，请稍后重试（PE）")
            }
        }?: ToastUtil.showText("跳转失败，请稍后重试（NE）")
    }

    /**
     * The link is handled in only one of three ways, tested in this order: it is stored on the
     * splash activity, it is carried into WelcomeActivity, or it is dispatched at once through
     * jumpByLink.
     */
    @JvmStatic
    fun handleLink(linkData: LinkBody) {
        // This test wins even when needApplyWelcome would also be true, so the order of the two
        // checks decides the outcome.
        if (App.needInjectWelcome()) {
            setSplashLinkData(linkData)
        } else if (App.needApplyWelcome()) {
            openWelcomeByLink(linkData)
        } else {
            jumpByLink(linkData)
        }
    }

    /**
     * The defaults send type "1" and an empty content id; openFeedbackDefault relies on both
     * defaults.
     */
    @JvmStatic
    fun openFeedback(feedbackType: String? = "1", contId: String? = ""){
        RouterManager.getInstance().build("/feedback/FeedbackActivity")
            .withString("key_feedback_type", feedbackType)
            .withString("key_cont_id", contId)
            .navigation()
    }

    @JvmStatic
    fun openFeedbackDefault() {
        openFeedback()
    }



    fun openImageAtlasComment(contId: Long) {
        // checkContId returns true for a 0 id after it shows a toast, so nothing opens.
        if (checkContId(contId)) {
            return
        }
        RouterManager.getInstance().build("/post/atlas/comment/ImageAtlasCommentActivity")
            .withLong("key_cont_id", contId).navigation()
    }

    fun openIdentityVerify(checkType: String?) {
        RouterManager.getInstance().build("/post/IdentityVerifyActivity")
            .withString("key_my_code_type",checkType).navigation()
    }


    /**
     * Always sets key_main_tab_switch to true so MainActivity receives a tab request; the tab
     * defaults to NEWS, and forward type 34 passes YST.
     */
    fun openMainTab(tabKey: String = "NEWS", redMarkData: NodeBody? = null){
        RouterManager.getInstance().build("/main/MainActivity")
            .withBoolean("key_main_tab_switch", true)
            .withString("key_main_tab_pos", tabKey)
            .withParcelable("key_node_object", redMarkData).navigation()
    }

    /**
     * Forwards all five values unchanged as extras; null strings or a null userInfo are passed
     * through as null extras.
     */
    @JvmStatic
    fun openBindPhone(
        myCodeType: String?,
        newsSource: String?,
        threePartyLogin: String?,
        goToNewPassword: Boolean,
        userInfo: UserInfo?
    ) {

        RouterManager.getInstance().build("/post/BindPhoneActivity")
            .withString("key_my_code_type", myCodeType)
            .withString("key_set_nick_name_source", newsSource)
            .withString("key_three_party_login", threePartyLogin)
            .withParcelable("key_user_info", userInfo)
            .withBoolean("key_go_to_new_password", goToNewPassword)
            .navigation()
    }

    @JvmStatic
    fun openCancellationIdentityVerify() {
        RouterManager.getInstance().build("/post/CancellationIdentityVerifyActivity").navigation()
    }

    fun openAccountSecurity(){
        RouterManager.getInstance().build("/mine/accountsecurity/AccountSecurityActivity").navigation()
    }

    fun openChangeCommon(changeContent: String?, defaultContent: String?) {
        RouterManager.getInstance().build("/mine/ChangeCommonActivity")
            .withString("key_nickname_or_sign", changeContent)
            .withString("key_nickname_or_sign_value", defaultContent)
            .navigation()
    }


    /**
     * Builds the same five extras as openVideoNormWithView, but launches through the portrait
     * fullscreen transition, taking a snapshot of the given overlay.
     */
    @JvmStatic
    fun openVideoNormWithPortrait(
        contObject: ListContObject,
        activity: Activity?,
        overlay: PaperVideoViewFullscreenPortrait?,
        isFromFlow: Boolean
    ) {
        val intent = Intent(activity, VideoNormActivity::class.java)
        intent.putExtra("key_cont_id", contObject.contId)
        intent.putExtra("key_report_object", ReportObject.parseListContObject(contObject))
        intent.putExtra("key_video_progress", contObject.progress)
        intent.putExtra("key_to_comment", contObject.isToComment)
        intent.putExtra("KEY_FLOW_DATA_SHOW", isFromFlow)
        // The activity is handed to the transition starter, which performs the launch, so the
        // intent is not started here directly.
        ShareElementStarter.from(activity).setPortrait(overlay).launchWithSnapshot(intent)
    }

    /**
     * Same extras as the portrait variant, but the transition is driven by a PPVideoView and a
     * thumbnail key instead of a fullscreen overlay.
     */
    @JvmStatic
    fun openVideoNormWithView(
        contObject: ListContObject,
        activity: Activity?,
        overlayOfVideoView: PPVideoView?,
        overlayKey: String?,
        isFromFlow: Boolean
    ) {
        val intent = Intent(activity, VideoNormActivity::class.java)
        intent.putExtra("key_cont_id", contObject.contId)
        intent.putExtra("key_report_object", ReportObject.parseListContObject(contObject))
        intent.putExtra("key_video_progress", contObject.progress)
        intent.putExtra("key_to_comment", contObject.isToComment)
        intent.putExtra("KEY_FLOW_DATA_SHOW", isFromFlow)
        SharedViewStarter.from(activity).setVideoView(overlayOfVideoView).setThumbUrl(overlayKey).launch(intent)
    }

    /**
     * An ad that carries a ListContObject is converted into a CardBody and routed like a card;
     * otherwise its click, linkType and webLink fields go to buildListContObject.
     */
    @JvmStatic
    fun openAd(adInfo: AdInfo?) {
        try {
            adInfo?.let {
                val listContObject = it.listContObject
                if (null != listContObject) {
                    val cardBody = CardBody()
                    cardBody.contId = listContObject.contId.formatLongDef()
                    // toInt throws on a forward type that is not a number; the surrounding catch
                    // prints it, and nothing opens.
                    cardBody.forwardType = listContObject.forwardType.toInt()
                    cardBody.link = listContObject.link
                    openCard(cardBody)
                } else {
                    buildListContObject(it.click,it.linkType,it.webLink)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills a new ListContObject from the three strings: cid empty, isOutForword "0", no jump to
     * comments, and a UserInfo whose userId is the same value as contId.
     */
    fun buildListContObject(
        contId: String?,
        forwordType: String?,
        link: String?
    ) {
            ListContObject().apply {
                this.forwordType = forwordType
                this.contId = contId
                this.link = link
                this.cid = ""
                this.isOutForword = "0"
                this.isToComment = false
                val userInfo = UserInfo()
                userInfo.userId = contId
                this.userInfo = userInfo

            }
    }

    @JvmStatic
    fun noOpContObject(`object`: ListContObject) {}

    @JvmStatic
    fun noOpImageList(list: ArrayList<*>?) {}

    /**
     * Only acts when the context is a BaseActivity whose top fragment is a SupportFragment; any
     * other context, or a null top fragment, leaves the call without effect.
     */
    @JvmStatic
    fun openImagePreview(context: Context?, position: Int, urls: java.util.ArrayList<*>?) {
        if (context is BaseActivity) {
            val start = context.topFragment
            start?.let {
                if (it is SupportFragment) {
                    // An Intent is used here as the extras holder that
                    // ImagePreviewFragment.newInstance takes, carrying the start index and the
                    // image list.
                    val bundle = Intent()
                    bundle.putExtra("key_start_index", position)
                    bundle.putExtra("key_image_objects", urls)
                    // The new preview fragment is passed to y0 on the current top fragment.
                    it.y0(ImagePreviewFragment.newInstance(bundle))
                }
            }
        }
    }

    fun openHistory() {
        RouterManager.getInstance().build("/mine/history/HistoryActivity").navigation()
    }

    fun openAbout() {
        RouterManager.getInstance().build("/mine/AboutActivity").navigation()
    }

    /**
     * Sends the URIs already chosen under KEY_IMAGE_PICKER_ALREADY and the maximum count under
     * KEY_IMAGE_PICKER_LIMIT.
     */
    @JvmStatic
    fun openImagePicker(
        fragment: BaseFragment,
        requestCode: Int,
        mediaUris: java.util.ArrayList<Uri>?,
        maxCount: Int
    ) {
        val intent = Intent(fragment.activity, ImagePickerActivity::class.java)
        intent.putParcelableArrayListExtra(
            "KEY_IMAGE_PICKER_ALREADY",
            mediaUris
        )
        intent.putExtra("KEY_IMAGE_PICKER_LIMIT", maxCount)
        // The activity is started from the fragment, so the picker's result is delivered to that
        // fragment's onActivityResult with the same requestCode.
        fragment.startActivityForResult(intent, requestCode)
    }

    /**
     * Video counterpart of openImagePicker, with the same result delivery and its own two extra
     * keys; the list element type allows null URIs.
     */
    @JvmStatic
    fun openVideoPicker(
        fragment: BaseFragment,
        requestCode: Int,
        mediaUris: ArrayList<Uri?>?,
        maxCount: Int
    ) {
        val intent = Intent(fragment.activity, VideoPickerActivity::class.java)
        intent.putParcelableArrayListExtra(
            "KEY_VIDEO_PICKER_ALREADY",
            mediaUris
        )
        intent.putExtra("KEY_VIDEO_PICKER_LIMIT", maxCount)
        fragment.startActivityForResult(intent, requestCode)
    }

    @JvmStatic
    fun openSubjectMore(contId: String?, isSpecial: Boolean = false) {
        RouterManager.getInstance().build("/post/SubjectMoreActivity")
            .withString("key_cont_id", contId)
            .withBoolean("key_is_special", isSpecial)
            .navigation()
    }

    @JvmStatic
    fun openPhoneLogin(title: String?) {
        RouterManager.getInstance().build("/post/PhoneLoginAndRegisterActivity").withString("key_phone_number", title).navigation()

    }

    fun openPasswordLogin(phone: String?) {
        RouterManager.getInstance().build("/post/AccountPasswordLoginActivity").withString("key_phone_number", phone).navigation()

    }

    fun openForgetPassword(phone: String?, changeTitle: Boolean) {
        RouterManager.getInstance().build("/post/ForgetPasswordActivity").withString("key_phone_number", phone)
            .withBoolean("key_change_title", changeTitle).navigation()
    }

    /**
     * objectType defaults to "0", the same value openCommentReport passes explicitly.
     */
    @JvmStatic
    fun openReportReason(commentId: String?, objectType: String? = "0") {
        RouterManager.getInstance().build("/home/report/ReportReasonActivity")
            .withString("key_comment_id", commentId)
            .withString("key_object_type", objectType).navigation()
    }

    /**
     * Reached only through forward type 31, after switchToDetailPage has already rejected a 0 id.
     */
    private fun openCitizensCall(contId: Long) {
        RouterManager.getInstance().build("/post/CitizensCallActivity")
            .withLong("key_cont_id", contId).navigation()
    }

    fun openSearch(searchWordBody: SearchWordBody?) {
        RouterManager.getInstance().build("/home/search/SearchActivity").withParcelable("key_data_keyword", searchWordBody).navigation()
    }

    fun openWorkbench() {
        RouterManager.getInstance().build("/post/WorkbenchActivity").navigation()
    }

    fun openChronicle() {
        RouterManager.getInstance().build("/Chronicle/ChronicleActivity").navigation()
    }

    fun openKnowledge() {
        RouterManager.getInstance().build("/Knowledge/KnowledgeActivity").navigation()
    }

    fun openScan() {
        RouterManager.getInstance().build("/scan/ScanActivity").navigation()
    }

    fun openStandsForQRCode() {
        RouterManager.getInstance().build("/strd/mine/StandsForQRCodeActivity").navigation()
    }

    @JvmStatic
    fun openDraftRegulationPage() {
        RouterManager.getInstance().build("/post/DraftRegulationActivity").navigation()
    }


    /**
     * Uses the draft's id as the content id and its forwardType both as an extra and as the
     * dispatch key; a null body does nothing.
     */
    @JvmStatic
    fun openDraftRegulation(draftRegulationBody: DraftRegulationBody?) {
        draftRegulationBody?.let {
            val params = ArrayMap<String, Any?>()
            params["key_cont_id"] = it.id
            // The link entry is only added when non-null, so branches that read link see null and
            // fall back from there.
            it.link?.let { link ->
                params["link"] = link
            }
            params["key_forward_type"] = it.forwardType
            switchToDetailPage(it.forwardType, params)
        }
    }

    /**
     * Target for forward types 4 and 10; nodeId may be 0, since only the content id is checked.
     */
    fun openNewsNorm(contId: Long, nodeId: Long) {
        if (checkContId(contId)) {
            return
        }
        RouterManager.getInstance().build("/post/NewsNormActivity")
            .withLong("key_cont_id", contId)
            .withLong("key_node_id", nodeId).navigation()
    }

    fun openMonthlyPdf() {
        RouterManager.getInstance().build("/home/MonthlyPdfActivity").navigation()
    }

    @JvmStatic
    fun openSetNickName(newsSource: String?, phoneNumber: String?) {
        if(TextUtils.equals(newsSource,"2")){
        }else if (TextUtils.equals(newsSource,"3")){

        }
        RouterManager.getInstance().build("/post/SetNickNameActivity")
            .withString("key_set_nick_name_source", newsSource)
            .withString("key_set_default_name", phoneNumber).navigation()
    }

    @JvmStatic
    fun openSubjectMoreDefault(contId: String?) {
        openSubjectMore(contId)
    }

    fun openPrivacySetting() {
        RouterManager.getInstance().build("/mine/privacysetting/PrivacySettingActivity").navigation()
    }

    fun openSetting() {
        RouterManager.getInstance().build("/mine/SettingActivity").navigation()
    }

    fun openMyComment() {
        RouterManager.getInstance().build("/mine/MyCommentActivity").navigation()
    }

    fun openEditUser() {
        RouterManager.getInstance().build("/mine/StEditUserActivity").navigation()
    }

    fun openMeetingSign(sign: String){
        RouterManager.getInstance().build("/strd/mine/MeetingSignActivity")
            .withString("key_object_type",sign).navigation()
    }




    /**
     * Code type 1 opens the first-password page; any other value, for example 2, opens the
     * set-new-password page. Both receive the code as an Int extra.
     */
    @JvmStatic
    fun openSetPassword(myCodeType: Int) {
        if (myCodeType == 1) {
            RouterManager.getInstance().build("/post/SetFirstNewPasswordActivity")
                .withInt("key_my_code_type", myCodeType).navigation()
        } else {
            RouterManager.getInstance().build("/post/SetNewPasswordActivity")
                .withInt("key_my_code_type", myCodeType).navigation()
        }

    }

    /**
     * Every bindPhone variant ends in bindPhoneWithInfo with goToNewPassword false unless a caller
     * overrides it.
     */
    fun bindPhoneSimple(phone: String?, codeType: String?, loginData: UserInfo?) {
        bindPhoneWithInfo(phone, codeType, false, loginData)
    }

    @JvmStatic
    fun bindPhoneDefault(phone: String?, codeType: String?) {
        bindPhoneWithInfo(phone, codeType, false, null)
    }

    @JvmStatic
    fun bindPhoneWithInfo(
        phone: String?,
        codeType: String?,
        goToNewPassword: Boolean = false,
        loginData: UserInfo? = null
    ) {

        // A null loginData is replaced by an empty UserInfo, so the login page always receives an
        // object.
        OneKeyLoginManager.showLoginPage(
            phone,
            codeType,
            goToNewPassword,
            loginData ?: UserInfo()
        )
    }

    /**
     * Delegates to the second one-key login manager, which takes only the phone number.
     */
    @JvmStatic
    fun openOneKeyLogin(phone: String?) {
        OneKeyLoginManager2.showLoginPage(phone)
    }


    fun openMyCollect() {
        RouterManager.getInstance().build("/mine/collect/MyCollectActivity").navigation()
    }

    /**
     * Target for forward types 5 and 11; a 0 content id stops here with the toast.
     */
    fun openVideoNorm(contId: Long, nodeId: Long) {
        if (checkContId(contId)) {
            return
        }
        RouterManager.getInstance().build("/post/VideoNormActivity")
            .withLong("key_cont_id", contId)
            .withLong("key_node_id", nodeId).navigation()
    }



    /**
     * Target for forward types 8 and 32; unlike the other detail pages it opens even when the
     * content id is 0.
     */
    fun openVideoLive(contId: Long, nodeId: Long) {
        RouterManager.getInstance().build("/post/VideoLiveActivity")
            .withLong("key_cont_id", contId)
            .withLong("key_node_id", nodeId).navigation()
    }

    /**
     * Puts no key_cont_id in the map, so any forward type that needs a content id resolves it to 0
     * and is rejected by checkContId where that check applies.
     */
    fun openWorkForward(workBody: WorkForwardBody?) {
        if (workBody == null) {
            return
        }
        val params = ArrayMap<String, Any?>()
        workBody.link?.let {
            params["link"] = it
        }
        params["key_forward_type"] = workBody.forwardType
        // Only this payload supplies key_app_id, which forward type 36 reads to launch the mini
        // program.
        params["key_app_id"] = workBody.wechatAppId
        switchToDetailPage(workBody.forwardType, params)
    }

    /**
     * A null card is ignored. Otherwise the card's fields become extras and its forwardType picks
     * the page.
     */
    @JvmStatic
    fun openCard(cardBody: CardBody?) {
        if (cardBody == null) {
            return
        }
        val params = ArrayMap<String, Any?>()
        params["key_cont_id"] = cardBody.contId
        if (cardBody.contId == 0L) {
            // Example: contId 0 with interactionId 57 sends 57 as key_cont_id; a nonzero contId is
            // kept and interactionId is ignored.
            params["key_cont_id"] = cardBody.interactionId
        }
        cardBody.link?.let {
            params["link"] = it
        }
        // key_node_id is added only when nodeInfo is present; it is read by forward types 4, 5, 8,
        // 10, 11 and 32 and otherwise defaults to 0.
        cardBody.nodeInfo?.run {
            params["key_node_id"] = this.nodeId
        }
        params["key_forward_type"] = cardBody.forwardType
        switchToDetailPage(cardBody.forwardType, params)
    }


    /**
     * A null body or a userId of 0 is dropped without a toast, unlike openPersonalHome, which
     * shows one.
     */
    fun openUserHome(userBody: UserBody?) {
        if (null != userBody) {
            if (userBody.userId != 0L) {
                RouterManager.getInstance().build("/mine/PersonalHomeActivity").withLong("key_user_id", userBody.userId).navigation()
            }
        }
    }

    /**
     * Builds the WeChat API handle on each call and sends a launch request for the given mini
     * program.
     */
    @JvmStatic
    fun launchMiniProgram(userName: String?, path: String?) {
        val wxApi = WXAPIFactory.createWXAPI(AppContext.getContext(), "YOUR_WECHAT_APP_ID")
        // If the installed WeChat reports a supported API level below this threshold, a toast is
        // shown and no request is sent.
        if (wxApi.wxAppSupportAPI < 620757000) {
            ToastUtil.showRes(R.string.wechat_unsupported)
            return
        }
        val req = WXLaunchMiniProgram.Req()
        req.userName = userName // 填小程序原始id

        req.path = path // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = 0 // 正式版0，测试版1，体验版2

        wxApi.sendReq(req)
    }


    fun openMyFollow() {
        RouterManager.getInstance().build("/rdh/MyFollowActivity").navigation()
    }

    /**
     * The parameter is a user id despite its name; a 0 id shows the checkContId toast, and forward
     * type 3 and openUserInfoHome both land here.
     */
    fun openPersonalHome(contId: Long) {
        if (checkContId(contId)) {
            return
        }
        RouterManager.getInstance().build("/mine/PersonalHomeActivity")
            .withLong("key_user_id", contId).navigation()
    }

    /**
     * Opens the link-transfer activity explicitly with ACTION_VIEW and the parsed URI as data.
     */
    fun openMoblink(url: String?) {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(url),
            AppContext.getTopActivity() ?: return,
            ShrdMoblinkActivity::class.java
        )
        AppContext.getTopActivity()?.startActivity(intent)
    }


    /**
     * A null body or a null dateInfo is passed on as a null parcelable.
     */
    fun openDailyDetail(dailyBody: DailySignBody?) {
        RouterManager.getInstance().build("/daily/DailyDetailActivity")
            .withParcelable("key_cont_data", dailyBody?.dateInfo).navigation()
    }

    @JvmStatic
    fun openCommentReport(contId: String?){
        openReportReason(contId, "0")
    }

    /**
     * A null userInfo does nothing; otherwise its userId is converted with toLong and checked like
     * any other id.
     */
    @JvmStatic
    fun openUserInfoHome(userInfo: UserInfo?){
        userInfo?.run {
            openPersonalHome(userId.toLong())
        }
    }


    fun openMyMessage(redMarkData: RedMarkData?) {
        RouterManager.getInstance().build("/mine/message/MyMessageActivity")
            .withParcelable("key_red_mark", redMarkData).navigation()
    }

    fun openWorkNotice(type: String) {
        RouterManager.getInstance().build("/strd/mine/WorkNoticeActivity")
            .withString("key_object_type", type).navigation()
    }

    /**
     * A null or empty link stops before routing; mineObjectData defaults to null, which is what
     * forward type 35 sends.
     */
    fun openWatermarkWeb(linkUrl: String?, mineObjectData: String? = null) {
        if (linkUrl.isNullOrEmpty()) {
            return
        }
        RouterManager.getInstance().build("/strd/mine/WatermarkWebActivity")
            .withString("link", linkUrl)
            .withString("key_object_type", mineObjectData).navigation()
    }

    fun openPerformDuties(type: String, objectData: FulfillingDutiesBody?) {
        RouterManager.getInstance().build("/strd/mine/MyPerformDutiesActivity")
            .withString("key_object_type", type).withParcelable(
                "key_object_data",
                objectData ?: FulfillingDutiesBody()
            ).navigation()
    }

    fun openUserInfo() {
        RouterManager.getInstance().build("/ui/mine/UserInfoActivity").navigation()
    }

    /**
     * Shown on the current top activity only when that activity is a FragmentActivity; otherwise
     * nothing appears.
     */
    private fun openUpgradeDialog() {
        (AppContext.getTopActivity() as? FragmentActivity)?.run {
            UpgradeAppFragment.newInstance(2,"https://www.baidu.com").showDialog(
                this.supportFragmentManager
            )
        }
    }




    /**
     * Takes the privacy URL from PrivacyUrls, returns early if it is empty, and chooses between
     * two web pages based on WebViewSupport.isAvailable().
     */
    @JvmStatic
    fun openPrivacyPolicy(isFromGuide: Boolean, contId: String?, forwardType: String?,toComment:Boolean) {
        val adInfo = AdInfo()
        adInfo.click = PrivacyUrls.PRIVACY_POLICY
        if (TextUtils.isEmpty(adInfo.click)) return
        RouterManager.getInstance().build(if (WebViewSupport.isAvailable()) "/web/PrivacyPolicyActivity" else "/web/PrivacyPolicySysWebActivity")
            .withParcelable("key_ad_info", adInfo)
            .withBoolean("key_from_guide", isFromGuide)
            .withString("key_cont_id",contId)
            .withString("key_forward_type",forwardType)
            .withBoolean("key_to_comment",toComment)
            .navigation()
    }

    /**
     * Scan results use forwardId as the content id and url as the link, then dispatch on their own
     * forward type; a null result does nothing.
     */
    @JvmStatic
    fun openScanResult(scanResultBody: ScanResultBody?) {
        scanResultBody?.let {
            val params = ArrayMap<String, Any?>()
            params["key_cont_id"] = it.forwardId
            it.url?.let { url ->
                params["link"] = url
            }
            params["key_forward_type"] = it.forwardType
            switchToDetailPage(it.forwardType, params)
        }
    }



    /**
     * Asks for the camera permission before opening the work scan page. A granted request opens
     * it; a denial shows a tip only when PermissionHelper reports the permission as denied.
     */
    fun openScanWithPermission(contId: Long) {
        val context = AppContext.getTopActivity()
        // With no top activity there is no context to request from, so the scan page is opened
        // without asking.
        if (null == context) {
            openWorkScan(contId)
            return
        }

        PermissionRequester(context)
            .request("android.permission.CAMERA")
            .subscribe { granted ->
                if (granted) {
                    openWorkScan(contId)
                } else {
                    if (PermissionHelper.isDenied(context, "android.permission.CAMERA")) {
                        CameraPermission.showDeniedTip(context)
                    }
                }
            }
    }

    fun openWorkScan(contId: Long) {
        RouterManager.getInstance().build("/scan/WorkScanActivity").withLong("key_cont_id", contId).navigation()
    }

    /**
     * Same pattern as openPrivacyPolicy, using the user-instruction URL and route pair and without
     * the guide flag.
     */
    @JvmStatic
    fun openUserInstruction(
        contId: String?,
        forwardType: String?,
        toComment: Boolean
    ) {
        val adInfo = AdInfo()
        adInfo.click = PrivacyUrls.USER_INSTRUCTION
        if (TextUtils.isEmpty(adInfo.click)) return
        RouterManager.getInstance().build(if (WebViewSupport.isAvailable()) "/web/UserInstructionActivity" else "/web/UserInstructionSysWebActivity")
            .withParcelable("key_ad_info", adInfo)
            .withString("key_cont_id",contId)
            .withString("key_forward_type",forwardType)
            .withBoolean("key_to_comment",toComment)
            .navigation()
    }

    // Opens the page that matches the forward type; unknown types show the upgrade dialog.
    fun switchToDetailPage(forwardType: Int, arguments: ArrayMap<String, Any?>) {
        // Values in the map may be Long, String or other types, so each branch converts the value
        // to text and then to Long. A missing key becomes 0, while text that is not a whole number
        // makes toLong throw out of this function.
        Logger.log("switchToDetailPage, forwardType:$forwardType ,arguments:$arguments")
        when (forwardType) {
            3 -> {
                val contId_3 = arguments["key_cont_id"]?.toString()?.toLong() ?: 0L
                openPersonalHome(contId_3)
            }
            // Types 4 and 10 share the article page, and 5 and 11 share the video page; both read
            // the optional node id as well.
            4, 10 -> {
                val contId_4_10 = arguments["key_cont_id"]?.toString()?.toLong() ?: 0L
                val nodeId = arguments["key_node_id"]?.toString()?.toLong() ?: 0L
                openNewsNorm(contId_4_10, nodeId)
            }
            5, 11 -> {
                val contId_5_11 = arguments["key_cont_id"]?.toString()?.toLong() ?: 0L
                val nodeId = arguments["key_node_id"]?.toString()?.toLong() ?: 0L
                openVideoNorm(contId_5_11, nodeId)
            }
            6 -> {
                val link = arguments["link"]?.toString()
                val contId_6 = arguments["key_cont_id"]?.toString()?.toLong() ?: 0L
                // A link whose text contains shrd goes to the in-app link transfer; any other
                // link, including a null one, falls through to openWebPage, which returns when the
                // link is empty.
                if (!link.isNullOrEmpty() && link.contains("shrd")) {
                    openMoblink(link)
                    return
                }
                val adInfo = AdInfo()
                adInfo.click = link
                // The id travels as text, so a missing id arrives at the web page as "0".
                openWebPage(adInfo,contId_6.toString(),forwardType.toString())
            }
            7 -> {
                val contId_7 = arguments["key_cont_id"]?.toString()?.toLong() ?: 0L
                openImageAtlas(contId_7)
            }
            9 -> {
                val contId_9 = arguments["key_cont_id"]?.toString()?.toLong() ?: 0L
                openSubjectDetail(contId_9)
            }

            // Same as type 6 but without the shrd check, so every link opens in the web page.
            30 -> {
                val link_30 = arguments["link"]?.toString()
                val contId_30 = arguments["key_cont_id"]?.toString()?.toLong() ?: 0L

                val adInfo = AdInfo()
                adInfo.click = link_30
                openWebPage(adInfo,contId_30.toString(),forwardType.toString())
            }
            // Types 31 and 37 check the id here because openCitizensCall and
            // openScanWithPermission do not check it themselves.
            31 -> {
                val contId_31 = arguments["key_cont_id"]?.toString()?.toLong() ?: 0L
                if(checkContId(contId_31)){
                    return
                }
                openCitizensCall(contId_31)
            }

            33 -> {
                openDraftRegulationPage()
            }
            34 -> {
                openMainTab("YST")
            }
            35 -> {
                openWatermarkWeb(arguments["link"]?.toString())
            }
            // The path is null, so the default page of the mini program is requested.
            36 -> {
                launchMiniProgram(arguments["key_app_id"]?.toString(), null)
            }
            37 -> {
                val contId_37 = arguments["key_cont_id"]?.toString()?.toLong() ?: 0L
                if(checkContId(contId_37)){
                    return
                }
                openScanWithPermission(contId_37)
            }
            39 -> {
                openExternalApp(arguments["link"]?.toString())
            }

            8, 32 ->{
                val contId_8_32 = arguments["key_cont_id"]?.toString()?.toLong() ?: 0L
                val nodeId = arguments["key_node_id"]?.toString()?.toLong() ?: 0L
                openVideoLive(contId_8_32, nodeId)
            }

            else -> {
                // Reached by any forward type with no branch, for example 1 or 38.
                openUpgradeDialog()

            }
        }
    }

    /**
     * If no splash activity is held, the link is dropped without a log line.
     */
    private fun setSplashLinkData(linkData: LinkBody) {
        SplashHolder.getSplashActivity()?.run {
            this.setLinkData(linkData)
        }
    }

    /**
     * Passes the link with key_link_handle true, so WelcomeActivity receives both the flag and the
     * link data.
     */
    @JvmStatic
    fun openWelcomeByLink(linkData: LinkBody?) {
        Logger.log("switchToWelcomeByLink")
        RouterManager.getInstance().build("/splash/WelcomeActivity")
            .withBoolean("key_link_handle",true)
            .withParcelable("key_link_data",linkData)
            .navigation()
    }

    /**
     * A null or empty link is ignored; otherwise the URI is handed to any app that can view it.
     */
    fun openExternalApp(link: String?) {
        if(link.isNullOrEmpty()){
            return
        }
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            // The assignment replaces any flags set earlier with only FLAG_ACTIVITY_NEW_TASK.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            AppContext.getTopActivity()?.startActivity(intent)
        } catch (e: Exception) {
            // startActivity throws ActivityNotFoundException when no app handles the URI; it is
            // printed and logged here instead of crashing.
            e.printStackTrace()
            Logger.log("navSupportApp ,e:" + e.message)
        }
    }

   /**
    * Opens the in-app web page unless the click URL is empty or AdBlockUtil blocks it; both cases
    * return silently. The optional extras default to null or false.
    */
   fun openWebPage(
       adInfo: AdInfo,
       contId: String?=null,
       forwardType: String?=null,
       toComment: Boolean = false,
       reportObject: ReportObject? = null,
   ) {
       if (TextUtils.isEmpty(adInfo.click)) return
       if (AdBlockUtil.isBlocked(adInfo.click)) return
       RouterManager.getInstance().build("/web/WebActivity")
           .withParcelable("key_ad_info", adInfo)
           .withString("key_cont_id", contId)
           .withString("key_forward_type", forwardType)
           .withBoolean("key_to_comment", toComment)
           .withParcelable("key_report_object", reportObject)
           .navigation()
    }

    /**
     * Wraps a bare URL in a fresh AdInfo so it passes through the same empty and block checks.
     */
    fun openWebUrl(url: String?) {
        val adInfo = AdInfo()
        adInfo.click = url
        openWebPage(adInfo)
    }

    /**
     * Returns true, after logging and showing a toast with the value, only when the id is 0;
     * callers treat true as the signal to abort.
     */
    private fun checkContId(contId: Long): Boolean {
        Logger.log("checkContId ,contId:$contId")
        return if(contId==0L) {
            ToastUtil.showText("数据格式错误($contId)")
            true
        }else{
            false
        }
    }

}
