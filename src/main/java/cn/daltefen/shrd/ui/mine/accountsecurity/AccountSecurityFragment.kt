/*
 * Shows the account-security screen, where the user sees a masked mobile number, toggles WeChat,
 * Sina Weibo and QQ link switches, logs out or starts account cancellation. User data comes from
 * the session or from the presenter's showMineUsers callback, and each arrival rebinds the views
 * and switch listeners through bindUserInfo. Turning a switch on starts the inherited login flow,
 * whose auth data goes to updateUserInfo. Turning one off goes through bindThirdParty to
 * bindAccount. Presenter callbacks such as showUserInfo, showFollowState and onAuthFailed set the
 * switches back without firing their listeners.
 */
package cn.daltefen.shrd.ui.mine.accountsecurity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.font.NavHelper
import app.font.PlatformTypes
import app.toast.ActivityHelper
import app.toast.ToastUtils
import click.ClickUtils
import com.kyleduo.switchbutton.SwitchButton
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import cn.daltefen.shrd.App
import cn.daltefen.shrd.R
import cn.daltefen.shrd.base.dialog.CompatDialog
import cn.daltefen.shrd.bean.MineUsers
import cn.daltefen.shrd.bean.UserInfo
import cn.daltefen.shrd.ui.mine.auth.PlatformAuthFragment
import cn.daltefen.shrd.ui.mine.setting.cancellation.CancellationNoticeFragment
import user.UserPresenter
import user.UserView
import user.session.UserSession

/**
 * Switch states are always changed in code with setCheckedImmediatelyNoEvent, so that only user
 * taps reach the checked-change listeners.
 */
class AccountSecurityFragment : PlatformAuthFragment(), UserView {
    private lateinit var titleView: TextView
    private lateinit var statusBarView: FrameLayout
    private lateinit var mobileText: TextView
    private lateinit var wechatSwitch: SwitchButton
    private lateinit var sinaSwitch: SwitchButton
    private lateinit var qqSwitch: SwitchButton
    private lateinit var logoutRow: LinearLayout
    private lateinit var cancellationRow: LinearLayout
    private var userInfo: UserInfo? = null
    private var presenter: UserPresenter? = null
    /**
     * Platform type the session user logged in with, or null when no one is logged in;
     * bindThirdParty compares against it.
     */
    private var threePartyType: String? = null
    /**
     * Masked form of the user's mobile, kept so showMobileDialog can reuse it; it stays null when
     * the user has no mobile.
     */
    private var maskedMobile: String? = null
    /**
     * Set by either button in the unbind dialog just before it is dismissed, so the dismiss
     * listener knows not to turn the switch back off.
     */
    private var unbindConfirmed = false
    private lateinit var mobileRow: View
    private lateinit var passwordRow: View
    private lateinit var thirdPartyRow: View
    private lateinit var backButton: View
    /**
     * One map is shared by bindThirdParty and the logout request, so logout sends any oauthType
     * and bindType left by an earlier unbind.
     */
    private val bindParams = HashMap<String, String>()

    override fun initSwipeBack(savedInstanceState: Bundle?) {
        super.initSwipeBack(savedInstanceState)
        titleView.setText(R.string.c)
    }

    override fun getLayoutId(): Int = R.layout.x0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = AccountSecurityPresenter(this)
    }

    /**
     * Each lookup is forced non-null, so a layout missing any of these ids fails here rather than
     * later.
     */
    override fun bindView(bindSource: View) {
        super.bindView(bindSource)
        titleView = bindSource.findViewById<TextView>(R.id.Gg)!!
        statusBarView = bindSource.findViewById<FrameLayout>(R.id.Hg)!!
        mobileText = bindSource.findViewById<TextView>(R.id.xc)!!
        wechatSwitch = bindSource.findViewById<SwitchButton>(R.id.Ji)!!
        sinaSwitch = bindSource.findViewById<SwitchButton>(R.id.Ki)!!
        qqSwitch = bindSource.findViewById<SwitchButton>(R.id.Ii)!!
        mobileRow = bindSource.findViewById<View>(R.id.B1)!!
        passwordRow = bindSource.findViewById<View>(R.id.A1)!!
        thirdPartyRow = bindSource.findViewById<View>(R.id.G3)!!
        backButton = bindSource.findViewById<View>(R.id.f0)!!
        logoutRow = bindSource.findViewById<LinearLayout>(R.id.aa)!!
        cancellationRow = bindSource.findViewById<LinearLayout>(R.id.f1)!!
        mobileRow.setOnClickListener(::onMobileClick)
        passwordRow.setOnClickListener(::onPasswordClick)
        thirdPartyRow.setOnClickListener(::onThirdPartyClick)
        backButton.setOnClickListener(::handleBackClick)
        // Logout takes no View, so onLogoutClick debounces on the row's id constant.
        logoutRow.setOnClickListener {
            onLogoutClick()
        }
        cancellationRow.setOnClickListener(::onCancellationClick)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When offline, a toast is shown and the screen is filled from the session's cached user,
        // if there is one.
        if (App.isNetConnected()) {
            presenter!!.release()
        } else {
            ToastUtils.showToast(R.string.u1)
            userInfo = UserSession.getCurrentUser()
            userInfo?.let { bindUserInfo(it) }
        }
        ActivityHelper.hideKeyboard(requireActivity())
    }

    private fun bindUserInfo(userInfo: UserInfo) {
        if (!TextUtils.isEmpty(userInfo.mobile)) {
            // Mask the middle four digits of the mobile number
            maskedMobile = userInfo.mobile!!.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "\$1****\$2")
            // For example 13812345678 is shown as 138****5678; a value without eleven digits in a
            // row is shown unchanged.
            mobileText.text = maskedMobile
        }
        // Only switches are turned on here, never off, so a platform missing from the map keeps
        // its current state.
        val unionIds = userInfo.unionIdMap
        if (unionIds != null && unionIds.isNotEmpty()) {
            for (key in unionIds.keys) {
                when (key) {
                    "WEIXIN" -> wechatSwitch.setCheckedImmediatelyNoEvent(true)
                    "SINA" -> sinaSwitch.setCheckedImmediatelyNoEvent(true)
                    "QQ" -> qqSwitch.setCheckedImmediatelyNoEvent(true)
                }
            }
        }
        threePartyType =
            if (UserSession.isUserLoggedIn()) UserSession.getCurrentUser().threePartyLogin else null
        // The listeners are attached after the states are set and are replaced on every rebind;
        // checking logs in, unchecking asks to unbind.
        wechatSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                login(Wechat.NAME)
            } else {
                bindThirdParty(Wechat.NAME)
            }
        }
        sinaSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                login(SinaWeibo.NAME)
            } else {
                bindThirdParty(SinaWeibo.NAME)
            }
        }
        qqSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                login(QQ.NAME)
            } else {
                bindThirdParty(QQ.NAME)
            }
        }
    }

    fun onMobileClick(view: View) {
        // Each handler ignores repeated taps, checked per view id by ClickUtils.
        if (ClickUtils.isFastClick(view.id)) return
        showMobileDialog()
    }

    fun onPasswordClick(view: View) {
        if (ClickUtils.isFastClick(view.id)) return
        // Both password change and mobile change open identity verification, with "4" here and "1"
        // from the mobile dialog.
        NavHelper.openIdentityVerify("4")
    }

    fun onThirdPartyClick(view: View) {
        if (ClickUtils.isFastClick(view.id)) return
        NavHelper.openUserInfo()
    }

    fun onLogoutClick() {
        if (ClickUtils.isFastClick(R.id.aa)) return
        showLogoutDialog()
    }

    fun onCancellationClick(view: View) {
        if (ClickUtils.isFastClick(view.id)) return
        y0(CancellationNoticeFragment.newInstance())
    }

    fun handleBackClick(view: View) {
        if (ClickUtils.isFastClick(view.id)) return
        requireActivity().onBackPressed()
    }

    override fun isSwipeBackEnabled(): Boolean = true

    override fun initImmersionBar() {
        immersionBar.statusBarView(statusBarView).statusBarDarkFont(true).init()
    }

    /**
     * Auth data from the inherited login flow is sent with bindType "1" and the flag "0";
     * oauthType must already be set by that flow.
     */
    override fun onAuthDataReady(map: MutableMap<String, String>) {
        map["bindType"] = "1"
        presenter!!.updateUserInfo(map, oauthType!!, "0")
    }

    /**
     * Only the switch for the platform being authorised is reset; an unknown type changes nothing.
     */
    override fun onAuthFailed() {
        when (oauthType) {
            "WEIXIN" -> wechatSwitch.setCheckedImmediatelyNoEvent(false)
            "SINA" -> sinaSwitch.setCheckedImmediatelyNoEvent(false)
            "QQ" -> qqSwitch.setCheckedImmediatelyNoEvent(false)
        }
    }

    /**
     * Data from the presenter replaces the session user, and the screen is then rebound with it.
     */
    override fun showMineUsers(mineUsers: MineUsers) {
        val data = mineUsers.data
        if (data != null) {
            userInfo = data.userInfo
            UserSession.updateUserInfo(userInfo)
            bindUserInfo(userInfo!!)
        }
    }

    override fun onUsersResult(mineUsers: MineUsers) {}

    /**
     * The toast reports the outcome, and the platform's switch ends on when the request succeeded
     * and off when it failed.
     */
    override fun showFollowState(success: Boolean, threeType: String) {
        ToastUtils.showToast(if (success) R.string.q else R.string.w3)
        when (threeType) {
            "WEIXIN" -> wechatSwitch.setCheckedImmediatelyNoEvent(success)
            "SINA" -> sinaSwitch.setCheckedImmediatelyNoEvent(success)
            "QQ" -> qqSwitch.setCheckedImmediatelyNoEvent(success)
        }
    }

    /**
     * Same switch update as showFollowState but without a toast.
     */
    override fun showLikeState(success: Boolean, threeType: String) {
        when (threeType) {
            "WEIXIN" -> wechatSwitch.setCheckedImmediatelyNoEvent(success)
            "SINA" -> sinaSwitch.setCheckedImmediatelyNoEvent(success)
            "QQ" -> qqSwitch.setCheckedImmediatelyNoEvent(success)
        }
    }

    override fun onLogoutSuccess() {
        requireActivity().onBackPressed()
    }

    override fun showUserInfo(
        map: MutableMap<String, String>,
        threeType: String,
        mineUsers: MineUsers
    ) {
        // Code "6" opens the confirmation dialog, which shows the masked nickname; any other code
        // shows the server's desc and resets the switch.
        if (TextUtils.equals(mineUsers.code, "6")) {
            val realName = mineUsers.data?.userInfo?.let {
                val nickName = it.sname
                if (nickName != null) {
                    // Names longer than four characters keep their first four, e.g. "abcdefg"
                    // becomes "abcd***". Shorter ones keep one, e.g. "abc" becomes "a***". A null
                    // nickname gives "". An empty nickname gives "" as well.
                    if (nickName.isEmpty()) {
                        ""
                    } else if (nickName.length > 4) {
                        nickName.substring(0, 4) + "***"
                    } else {
                        nickName.substring(0, 1) + "***"
                    }
                } else {
                    ""
                }
            } ?: ""
            // The switch and warning text are chosen from the platform type; an unrecognised type
            // returns before any dialog is built.
            val alertTip: SwitchButton
            val warnText: Int
            when (threeType) {
                "WEIXIN" -> {
                    alertTip = wechatSwitch
                    warnText = R.string.J3
                }

                "SINA" -> {
                    alertTip = sinaSwitch
                    warnText = R.string.L3
                }

                "QQ" -> {
                    alertTip = qqSwitch
                    warnText = R.string.u2
                }

                else -> return
            }
            val dialog = CompatDialog(hostActivity, R.style.c)
            dialog.setContentView(R.layout.H)
            // Closing the dialog without either button turns the switch back off. The flag is then
            // cleared, so the next dialog starts unconfirmed.
            dialog.setOnDismissListener {
                if (!unbindConfirmed) {
                    alertTip.setCheckedImmediatelyNoEvent(false)
                }
                unbindConfirmed = false
            }
            (dialog.findViewById<View>(R.id.z1) as TextView).text = getString(R.string.S, realName)
            (dialog.findViewById<View>(R.id.M5) as TextView).text = getString(warnText, realName)
            // This button also ends with the switch off, but the flag keeps the dismiss listener
            // from doing it a second time.
            dialog.findViewById<View>(R.id.c1)!!.setOnClickListener {
                unbindConfirmed = true
                dialog.dismiss()
                alertTip.setCheckedImmediatelyNoEvent(false)
            }
            // This button resends the auth map with the flag "1" and marks the switch as on with a
            // success toast straight away, without waiting for the server's reply.
            dialog.findViewById<View>(R.id.y1)!!.setOnClickListener {
                unbindConfirmed = true
                dialog.dismiss()
                presenter!!.updateUserInfo(
                    map,
                    threeType,
                    "1"
                )
                showFollowState(true, threeType)
            }
            dialog.show()
        } else {
            ToastUtils.showToast(mineUsers.desc)
            onAuthFailed()
        }
    }

    override fun onBackPressedSupport(): Boolean = false

    fun showLogoutDialog() {
        val dialog = CompatDialog(hostActivity, R.style.c)
        dialog.setContentView(R.layout.i0)
        // In both the logout dialog and the mobile dialog, c1 only closes the dialog and jg
        // performs the action.
        dialog.findViewById<View>(R.id.c1)!!.setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<View>(R.id.jg)!!.setOnClickListener {
            presenter!!.logoutRequest(bindParams)
            dialog.dismiss()
        }
        dialog.show()
    }

    fun showMobileDialog() {
        val dialog = CompatDialog(hostActivity, R.style.c)
        dialog.setContentView(R.layout.R)
        // When bindUserInfo has not stored a masked number, the session mobile is masked here
        // instead, and a null mobile shows as empty text.
        if (this.maskedMobile != null) {
            (dialog.findViewById<View>(R.id.rk) as TextView).text =
                getString(R.string.N3, this.maskedMobile)
        } else {
            val mobile = UserSession.getCurrentUser().mobile
            val mobileCropped = (mobile ?: "").replace(
                "(\\d{3})\\d{4}(\\d{4})".toRegex(),
                "$1****$2"
            )
            (dialog.findViewById<View>(R.id.rk) as TextView).text =
                getString(R.string.N3, mobileCropped)
        }
        dialog.findViewById<View>(R.id.c1)!!.setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<View>(R.id.jg)!!.setOnClickListener {
            NavHelper.openIdentityVerify("1")
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Handles a switch turned off by the user.
     */
    protected fun bindThirdParty(platformName: String) {
        val platformType = PlatformTypes.PlatformNameMapper.getTypeByName(platformName)
        // A name that maps to no type does nothing, so that switch stays off and no request is
        // sent.
        if (!TextUtils.isEmpty(platformType)) {
            // A platform other than the one the user logged in with is sent as an unbind request
            // with bindType "2" through the shared map.
            if (!TextUtils.equals(threePartyType, platformType)) {
                bindParams["oauthType"] = platformType
                bindParams["bindType"] = "2"
                presenter!!.bindAccount(bindParams, platformType!!)
            } else {
                // The login platform itself cannot be switched off here: its switch is turned back
                // on and a toast is shown.
                when (platformType) {
                    "WEIXIN" -> wechatSwitch.setCheckedImmediatelyNoEvent(true)
                    "SINA" -> sinaSwitch.setCheckedImmediatelyNoEvent(true)
                    "QQ" -> qqSwitch.setCheckedImmediatelyNoEvent(true)
                }
                ToastUtils.showToast(R.string.p3)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): AccountSecurityFragment = AccountSecurityFragment().apply {
            // The fragment takes no arguments; an empty Bundle is attached so that arguments is
            // non-null.
            arguments = Bundle()
        }
    }
}
