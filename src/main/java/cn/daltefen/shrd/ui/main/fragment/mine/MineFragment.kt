/*
 * Builds the "mine" profile screen, switching between a logged-in user header and a one-key login
 * panel, and wiring its menu items to navigation, cache clearing and preview-only tools. View
 * setup and click wiring happen in onViewCreated, and each time the fragment is shown, onLazyLoad
 * or onVisibleAgain redraws the login state through initUserLoginView. User data flows from
 * MinePresenter callbacks into showUserInfo, which updates UserSession, the header views and the
 * message red point. Scrolling fades the status bar overlay, shrinks the top background and flips
 * the status bar font color.
 */
package cn.daltefen.shrd.ui.main.fragment.mine

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.BetterNestedScrollView
import androidx.core.view.isVisible
import app.font.NavHelper
import app.login.OneKeyLoginManager2
import app.rx.AppStateUtils
import app.rx.CacheDirs
import app.rx.ShareGate
import app.toast.ActivityStack
import app.toast.ToastUtils
import app.util2.AppUtils
import app.util2.CheckUtils
import app.util2.DialogUtils
import service.ServiceCleaner
import click.ClickUtils
import cn.daltefen.android.fragment.LazyXCompatFragment
import cn.daltefen.shrd.App
import cn.daltefen.shrd.R
import cn.daltefen.shrd.bean.MineUsers
import cn.daltefen.shrd.bean.RedMarkData
import cn.daltefen.shrd.databinding.FragmentMineBinding
import cn.daltefen.shrd.ui.dialog.DialogSwitchFlavor
import cn.daltefen.shrd.ui.main.fragment.stmine.MinePresenter
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus
import image.ImageLoader
import loading.LoadingHelper
import com.scwang.smart.refresh.layout.api.RefreshLayout
import storage.AppPrefs
import user.session.UserSession
import util.PreviewMode
import java.util.UUID

class MineFragment : LazyXCompatFragment<FragmentMineBinding>(),
    BetterNestedScrollView.OnScrollChangeListener, UserSession.StateListener {
    /**
     * Red-mark payload from the latest showUserInfo response, handed to the message screen on
     * click; stays null until a response carries one.
     */
    private var redMarkData: RedMarkData? = null

    /**
     * Built with the fragment lifecycle; serves user loads, cache clearing and the keyed delayed
     * task used by the one-key login timeout.
     */
    private val presenter by lazy { MinePresenter(lifecycle) }

    val loadingHelper by lazy { LoadingHelper() }

    /**
     * Height of the top background, captured on the first scroll event; zero means it has not been
     * captured yet.
     */
    private var topBgHeight = 0

    /**
     * Written by the runWithLoginCheck callbacks just before the runnable runs, so the runnable
     * can read the auth outcome.
     */
    private var isLoginSuccess = false
    /**
     * Set when the 3-second login fallback fires, so a later auth result is ignored.
     */
    private var isLoginStopped = false
    /**
     * One-shot flag: set in initView so the next initUserLoginView refreshes from the server
     * instead of loading.
     */
    private var isRefresh = false
    /**
     * Drives statusBarDarkFont; onScrollChange flips it at the halfway scroll point.
     */
    private var isDark = false

    override fun getBindingClass(): Class<FragmentMineBinding> {
        return FragmentMineBinding::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    /**
     * Clearing loginFinished lets the one-key button start a new attempt, since onClick only
     * starts one while the flag is false.
     */
    public override fun onLazyLoad() {
        super.onLazyLoad()
        updateStatusBar()
        initUserLoginView()
        val oneKeyLoginManager2 = OneKeyLoginManager2
        if (oneKeyLoginManager2.loginFinished) {
            oneKeyLoginManager2.loginFinished = false
        }
    }

    override fun onVisibleAgain() {
        super.onVisibleAgain()
        updateStatusBar()
        initUserLoginView()

        val oneKeyLoginManager2 = OneKeyLoginManager2
        if (oneKeyLoginManager2.loginFinished) {
            oneKeyLoginManager2.loginFinished = false
        }
    }

    /**
     * Listeners are wired before initView; the state listener makes login or logout redraw the
     * header through userStateChange.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setClickListener()
        initView(savedInstanceState)
        UserSession.registerStateListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated.
        UserSession.unregisterStateListener(this)
    }

    fun initView(savedInstanceState: Bundle?) {
        binding!!.apply {
            // The first cache label uses AppStateUtils; after clearing, refreshCacheSize uses
            // CacheDirs.getCacheSize instead.
            cache.text = AppStateUtils.formatCacheSize(requireContext())

            pushSetting.visibility = View.VISIBLE
            UserSession.getCurrentUser()?.let {
                if (!TextUtils.isEmpty(it.pic)) {
                    ImageLoader.getInstance().display(
                        it.pic,
                        binding!!.includedUser.loginHead.mineHeadImage,
                        ImageLoader.defaultOptions()
                    )
                }
            }

            isRefresh = true
            // Only asks the server when a logged-in user has no stored mobile number.
            checkMobileBinding()

            scrollView.setOnScrollChangeListener(this@MineFragment)
            scrollView.isFillViewport = true
            refreshLayout.setOnRefreshListener { onRefresh(it) }
        }

    }

    /**
     * Applies title bar insets to refreshLayout; runs on every show and whenever isDark changes.
     */
    fun updateStatusBar() {
        val requireActivity = this
        val bar = ImmersionBar.with(requireActivity, false)

        bar.titleBar(binding!!.refreshLayout)
        bar.statusBarDarkFont(isDark)
        bar.init()
    }

    private fun initUserLoginView() {
        // checkReady(false) picks the logged-in header or the one-key panel; INVISIBLE keeps the
        // hidden panel's space in the layout.
        if (ShareGate.checkReady(false)) {
            // 首次显示时刷新用户信息，之后只加载
            if (isRefresh) {
                isRefresh = false
                refreshUserInfo()
            } else {
                loadUserInfo()
            }
            binding!!.includedUser.also {
                it.loginHead.root.visibility = View.VISIBLE
                it.loginOneKey.root.visibility = View.INVISIBLE
                binding!!.apply {
                    accountSecurity.visibility = View.VISIBLE
                }
                val accountInfo = UserSession.getCurrentUser()
                if (!TextUtils.isEmpty(accountInfo.sname)) {
                    it.loginHead.mineName.text = accountInfo.sname
                }
                ImageLoader.getInstance()
                    .display(accountInfo.pic, it.loginHead.mineHeadImage, ImageLoader.defaultOptions())
            }
        } else {
            // The logged-out path still consumes the flag, so a later login redraw through
            // userStateChange does a plain load, not a refresh.
            if (isRefresh) {
                isRefresh = false
            }
            binding!!.includedUser.also {
                it.loginHead.root.visibility = View.INVISIBLE
                it.loginOneKey.root.visibility = View.VISIBLE
                binding!!.apply {
                    accountSecurity.visibility = View.GONE
                    // The unread-reply dot is hidden while logged out.
                    messageRedPoint.visibility = View.GONE
                }
            }
        }
    }

    fun setClickListener() {
        // Most items go through onClick and its fast-click guard; history and account security use
        // their own guards.
        binding?.also {
            it.opinionFeedback.setOnClickListener { NavHelper.openFeedback() }

            it.userInstructions.setOnClickListener { v -> onClick(v) }

            it.aboutThepaper.setOnClickListener { v -> onClick(v) }

            it.privacySetting.setOnClickListener { v -> onClick(v) }

            it.pushSetting.setOnClickListener { v -> onClick(v) }

            it.includedUser.loginHead.item.setOnClickListener { v -> onClick(v) }

            it.includedUser.loginOneKey.oneKeyConfirm.setOnClickListener { v -> onClick(v) }

            it.messageItem.setOnClickListener { v -> onClick(v) }

            it.collection.setOnClickListener { v -> onClick(v) }

            it.mineComment.setOnClickListener { v -> onClick(v) }

            it.history.setOnClickListener { openHistory() }

            // Long-press returns true, consuming the event whatever the helper returns.
            it.settingItem.setOnLongClickListener { v ->
                showFlavorSwitcher(v)
                true
            }

            it.messageItem.setOnLongClickListener { v ->
                resetDeviceId(v)
                true
            }

            it.clearCache.setOnClickListener { v -> onClick(v) }


            it.accountSecurity.setOnClickListener { openAccountSecurity() }

            it.pushTxt2.setOnLongClickListener { v ->
                copyDeviceInfo(v)
                true
            }

            it.aboutThepaper.setOnLongClickListener { v ->
                openTbsDebug(v)
                true
            }

            it.llFollow.setOnClickListener { v -> onClick(v) }

        }
    }

    private fun onClick(v: View) {
        // The fast-click check is keyed by view id, so quick taps on different items are judged
        // separately.
        if (ClickUtils.isFastClick(v.id)) {
            return
        }
        when (v.id) {
            R.id.userInstructions -> {
                NavHelper.openUserInstruction(null, null, false)
            }

            R.id.privacySetting -> {
                NavHelper.openPrivacySetting()
            }

            R.id.pushSetting -> {
                AppUtils.openNotificationSettings(requireContext())
            }

            // The login header's item view opens the current user's home page only while logged
            // in.
            R.id.item -> {
                if (ShareGate.checkReady(false)) {
                    NavHelper.openPersonalHomeByUserInfo(UserSession.getCurrentUser())
                }
            }

            R.id.aboutThepaper -> {
                NavHelper.openAbout()
            }

            R.id.oneKeyConfirm -> {
                ServiceCleaner.clean()
                // Starts only when not logged in and no earlier one-key result is still flagged in
                // loginFinished.
                if (!UserSession.isUserLoggedIn() && !OneKeyLoginManager2.loginFinished) {
                    loadingHelper.show(childFragmentManager)
                    isLoginStopped = false
                    // 一键登录超时则改为手机号登录
                    presenter.postDelayed("LOGIN_DELAY_KEY", 3000L) {
                        isLoginStopped = true
                        loadingHelper.hide(childFragmentManager)
                        NavHelper.openPhoneLogin("")
                    }
                    runWithLoginCheck {
                        if (!isLoginStopped) {
                            presenter.cancelTask("LOGIN_DELAY_KEY")
                            loadingHelper.hide(childFragmentManager)
                            if (isLoginSuccess) {
                                // Success dispatches with null; failure falls back to phone login.
                                NavHelper.dispatchString(null)
                            } else {
                                NavHelper.openPhoneLogin("")
                            }
                        }
                    }
                }
            }

            R.id.messageItem -> {
                if (ShareGate.isReady()) {
                    NavHelper.openMessage(redMarkData)
                }
            }


            R.id.collection -> {
                if (ShareGate.isReady()) {
                    NavHelper.openMyCollect()
                }
            }

            R.id.mineComment -> {
                if (ShareGate.isReady()) {
                    NavHelper.openMyComment()
                }
            }

            R.id.clearCache -> {
                val context = requireContext()
                // The dialog shows the current size; on confirm the presenter clears the cache and
                // the label refreshes in its callback, while the dialog closes without waiting for
                // it.
                DialogUtils.showNormalDialog(
                    context,
                    getString(R.string.clear_cache_tip, CacheDirs.getCacheSize())
                ) { dialog ->
                    presenter.clearCache { refreshCacheSize() }
                    dialog.dismiss()
                }
            }

            R.id.llFollow -> {
                if (ShareGate.isReady()) {
                    NavHelper.openMyFollow()
                }
            }
        }
    }

    private fun refreshCacheSize() {
        binding!!.apply {
            cache.text = CacheDirs.getCacheSize()
        }
    }

    private fun refreshUserInfo() {
        // Ends pull-to-refresh as successful only when a response object came back, for both the
        // first show and later pulls.
        presenter.refreshUserInfo { users ->
            binding!!.refreshLayout.finishRefresh(users != null)
            showUserInfo(users)
        }
    }

    private fun loadUserInfo() {
        // Unlike refreshUserInfo, this never touches the refresh layout.
        presenter.loadUsers { users -> showUserInfo(users) }
    }

    private fun checkMobileBinding() {
        if (ShareGate.checkReady(false)) {
            val info = UserSession.getCurrentUser()
            if (info != null && TextUtils.isEmpty(info.mobile)) {
                presenter.refreshUsers { users -> handleMobileBinding(users) }
            }
        }
    }

    // 未绑定手机号或返回码为 "2" 时清除本地用户信息
    private fun handleMobileBinding(users: MineUsers?) {
        // Example: a response whose user has an empty mobile logs out; one with a mobile updates
        // the session, but code "2" still logs out afterwards.
        if (users != null) {
            val userInfo = users.data?.userInfo
            if (userInfo != null) {
                if (TextUtils.isEmpty(userInfo.mobile)) {
                    UserSession.logout()
                } else {
                    UserSession.updateUserInfo(userInfo)
                }
            }
            if (TextUtils.equals(users.code, "2")) {
                UserSession.logout()
            }
        }
    }

    private fun showUserInfo(users: MineUsers?) {
        // The logged-in header is shown even when users is null, leaving the earlier name and
        // avatar in place.
        binding!!.includedUser.loginHead.root.visibility = View.VISIBLE
        binding!!.includedUser.loginOneKey.root.visibility = View.INVISIBLE
        users?.also {
            it.data?.also { item ->
                val user = item.userInfo
                if (user != null) {
                    // The session copy is updated before the views, so later getCurrentUser calls
                    // see this data.
                    UserSession.updateUserInfo(user)
                    val isUncertified = CheckUtils.isUncertified(user)
                    // The certification badge is hidden for users CheckUtils reports as
                    // uncertified.
                    binding!!.includedUser.loginHead.imgV.visibility =
                        if (isUncertified) View.GONE else View.VISIBLE
                    if (!TextUtils.isEmpty(user.sname)) {
                        binding!!.includedUser.loginHead.mineName.text = user.sname
                    }
                    binding!!.includedUser.loginHead.tvRepresentative.isVisible =
                        CheckUtils.isSecondType(user.userType)
                    ImageLoader.getInstance()
                        .display(
                            user.pic,
                            binding!!.includedUser.loginHead.mineHeadImage,
                            ImageLoader.defaultOptions()
                        )

                    val redMark = it.redMark
                    if (redMark != null) {
                        redMarkData = redMark.data
                        if (redMarkData != null) {
                            // Posted sticky so subscribers that register later still receive the
                            // latest counts.
                            EventBus.getDefault().postSticky(redMarkData)
                            binding!!.apply {
                                // Example: replyMsgNums of 0 hides the dot; any other value, such
                                // as 3, shows it.
                                messageRedPoint.visibility =
                                    if (redMarkData!!.replyMsgNums == 0) View.GONE else View.VISIBLE
                            }
                        }
                    }
                }
            }
        }
    }

    private fun openAccountSecurity() {
        // Uses the layout id as the fast-click key, matching how onClick keys by view id.
        if (ClickUtils.isFastClick(R.id.accountSecurity)) {
            return
        }
        NavHelper.openAccountSecurity()
    }

    fun openHistory() {
        if (ClickUtils.isFastClick(R.id.history)) {
            return
        }
        if (ShareGate.isReady()) {
            NavHelper.openHistory()
        }
    }

    /**
     * tbs x5 调试
     */
    private fun openTbsDebug(v: View): Boolean {
        // Only works in preview mode; the long-click listener consumes the event either way.
        if (PreviewMode.INSTANCE.isPreview()) {
            NavHelper.openUrl("http://debugtbs.qq.com")
            return true
        }
        return false
    }

    private fun copyDeviceInfo(v: View): Boolean {
        // Writes the stored device token to the log; no preview check applies here.
        AppUtils.logMessage(AppPrefs.getDeviceToken())
        return true
    }

    private fun showFlavorSwitcher(v: View): Boolean {
        // The flavor-switch dialog is offered only in preview mode, tagged with its class name.
        if (PreviewMode.INSTANCE.isPreview()) {
            val dialog = DialogSwitchFlavor.create()
            dialog.show(
                childFragmentManager,
                DialogSwitchFlavor::class.java.simpleName
            )
            return true
        }
        return false
    }

    private fun resetDeviceId(v: View): Boolean {
        if (PreviewMode.INSTANCE.isPreview()) {
            // The same random UUID becomes both the stored uuid and device id, then every activity
            // is cleared after the toast.
            val uuid = UUID.randomUUID()
            AppPrefs.setUuid(uuid.toString())
            AppPrefs.setDeviceId(uuid.toString())
            ToastUtils.show(R.string.uuid_reset_tip)
            ActivityStack.clearAll()
            return true
        }
        return false
    }

    private fun runWithLoginCheck(runnable: Runnable) {
        // Reset before starting auth so a stale true from an earlier attempt cannot leak into this
        // one.
        isLoginSuccess = false
        OneKeyLoginManager2.startAuth(
            {
                isLoginSuccess = true
                runnable.run()
            },
            {
                isLoginSuccess = false
                runnable.run()
            }
        )
    }

    override fun onScrollChange(
        scrollView: BetterNestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Fraction of the scrollable distance: content 1000 px tall in a 700 px view at scrollY
        // 150 gives 150 / 300 = 0.5, so stateBar alpha becomes 0.5 and dark font turns on.
        val alpha: Float = scrollY.toFloat() / (scrollView.getChildAt(0).measuredHeight - scrollView.measuredHeight)
        binding!!.stateBar.alpha = 1 - alpha

        // Status bar updates only when crossing 0.5, not on every scroll event.
        if (alpha < 0.5f && isDark) {
            isDark = false
            updateStatusBar()
        } else if (alpha >= 0.5f && !isDark) {
            isDark = true
            updateStatusBar()
        }

        val params = binding!!.topBgLayout.layoutParams
        if (topBgHeight == 0) {
            topBgHeight = binding!!.topBgLayout.height
        }
        // With a captured height of 200, scrollY 150 leaves 50 px; scrollY 250 clamps to 0.
        params.height = maxOf(topBgHeight - scrollY, 0)
        binding!!.topBgLayout.layoutParams = params
    }

    /**
     * 登录或退出回调
     */
    override fun userStateChange(isLogin: Boolean) {
        // isLogin is unused; initUserLoginView reads the login state itself.
        initUserLoginView()
    }

    /**
     * 下拉刷新回调
     */
    private fun onRefresh(refreshLayout: RefreshLayout) {
        // Offline or logged out, the refresh ends as failed; only offline shows the network toast.
        if (App.isNetConnected()) {
            if (ShareGate.checkReady(false)) {
                refreshUserInfo()
            } else {
                refreshLayout.finishRefresh(false)
            }
        } else {
            refreshLayout.finishRefresh(false)
            ToastUtils.show(R.string.network_unavailable)
        }
    }

    companion object {
        /**
         * Arguments start as an empty bundle; nothing in this class reads them.
         */
        fun newInstance(): MineFragment {
            val bundle = Bundle()
            val fragment = MineFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
