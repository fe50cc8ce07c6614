/*
 * Shows the user's own screen: a header that switches between a logged-in head (avatar, nickname,
 * badges) and a one-key login prompt, a list of entries that open other pages, the current cache
 * size, and pull-to-refresh. Most entries route through handleViewClick, which debounces by view
 * id and dispatches on that id; many branches first pass LoginUtils.checkLogin. User data arrives
 * through MinePresenter callbacks and goes into bindUserInfo or saveUserInfo, which write it to
 * UserManager and the views. onInitView registers the fragment as a UserManager listener and
 * onDestroyView removes it. Listener callbacks and visibility changes all end in refreshUserState,
 * and scrolling fades the status bar strip and shrinks the top background.
 */
package cn.daltefen.shrd.ui.main.fragment.stmine

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.BetterNestedScrollView

import cn.daltefen.android.fragment.LazyXCompatFragment
import cn.daltefen.shrd.App
import cn.daltefen.shrd.R
import cn.daltefen.shrd.bean.RedMarkData
import cn.daltefen.shrd.databinding.FragmentMineBinding
import cn.daltefen.shrd.ui.dialog.DialogSwitchFlavor

import loading.LoginHelper

import com.gyf.immersionbar.ImmersionBar

import cn.daltefen.shrd.bean.MineUsers

import user.UserManager
import app.toast.ToastUtils
import login.LoginChecker
import helper.DialogUtils
import helper.SettingsUtils
import helper.UserTypeUtils
import utils.CachePolicy
import utils.CacheUtils
import utils.LoginUtils
import debug.DebugUtils
import click.ClickUtils as ClickGuard
import image.ImageLoader
import target.ImageViewTarget
import tracker.LoginTracker
import org.greenrobot.eventbus.EventBus
import tracker.ClickTracker

class MineFragment :
    LazyXCompatFragment<FragmentMineBinding>(),
    BetterNestedScrollView.OnScrollChangeListener,
    UserManager.UserStateListener {

    /**
     * Created on first use and bound to this fragment's lifecycle; it runs the user loads, the
     * cache clearing and the keyed delayed tasks used by the login flow.
     */
    private val presenter by lazy {
        MinePresenter(lifecycle)
    }

    val loginHelper by lazy {
        LoginHelper()
    }

    /**
     * Taken from the last user load in bindUserInfo and passed on when the message entry is
     * opened, so it stays null until a load with red-mark data has finished.
     */
    private var redMarkData: RedMarkData? = null
    /**
     * Zero means the natural height of topBgLayout has not been read yet; onScrollChange reads it
     * once and uses it as the base for every later scroll.
     */
    private var topBgLayoutHeight = 0
    private var loginResult = false
    // 延迟任务已触发，已直接打开登录页
    private var isLoginDelayed = false
    /**
     * Set once at the end of initView; the first refreshUserState after that clears it, choosing
     * loadUsers when logged in.
     */
    private var isUIReported = false
    /**
     * Records which side of alpha 0.5 the last scroll was on, so the status bar is set up again
     * only when that line is crossed.
     */
    private var isScrolledPastHalf = false
    private var cacheSize: String? = null

    override fun getBindingClass(): Class<*> {
        return FragmentMineBinding::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun onInitView(view: View, savedInstanceState: Bundle?) {
        // Listeners are attached before initView so they exist before any user data is bound.
        initClickListener()
        initView(savedInstanceState)
        // 注册监听器
        UserManager.addListener(this)
    }

    fun initClickListener() {
        val binding = getBinding() ?: return
        with(binding) {
            opinionFeedback.setOnClickListener {
                // 我的-意见反馈
                if (LoginUtils.checkLogin()) {
                    ClickTracker.openFeedback()
                }
            }
            userInstructions.setOnClickListener(::handleViewClick)
            aboutThepaper.setOnClickListener(::handleViewClick)
            privacySetting.setOnClickListener(::handleViewClick)
            pushSetting.setOnClickListener(::handleViewClick)
            includedUser.loginHead.item.setOnClickListener(::handleViewClick)
            includedUser.loginOneKey.oneKeyConfirm.setOnClickListener(::handleViewClick)
            messageItem.setOnClickListener(::handleViewClick)
            collection.setOnClickListener(::handleViewClick)
            mineComment.setOnClickListener(::handleViewClick)
            history.setOnClickListener {
                openHistory()
            }
            // The long-press that opens the flavor switch dialog is registered only when
            // DebugUtils reports a debug build.
            if (DebugUtils.isDebug()) {
                aboutThepaper.setOnLongClickListener {
                    DialogSwitchFlavor
                        .newInstance()
                        .show(childFragmentManager, "SWITCH")
                    // Returning true consumes the long press, so the normal click handler does
                    // not fire on release.
                    true
                }
            }
            clearCache.setOnClickListener(::handleViewClick)
            accountSecurity.setOnClickListener {
                openAccountSecurity()
            }
            llFollow.setOnClickListener(::handleViewClick)
        }
    }

    private fun openAccountSecurity() {
        // 防抖
        if (ClickGuard.isFastClick(R.id.e)) {
            return
        }
        // 账号与安全
        ClickTracker.openLoginPage()
    }

    private fun saveUserInfo(users: MineUsers?) {
        // 处理用户信息
        users?.data?.userInfo?.let { info ->
            if (info.mobile.isNullOrEmpty()) {
                UserManager.clearUser()
            } else {
                UserManager.saveUser(info)
            }
        }
        // 处理错误码
        if (users?.code.equals("2", ignoreCase = true)) {
            UserManager.clearUser()
        }
    }

    private fun updateCacheSize() {
        // Reads the size from CachePolicy, while initView reads it from CacheUtils; both results
        // end up in cacheSize and the cache label.
        cacheSize = CachePolicy.getCacheSize()
        val binding = getBinding()!!
        binding.cache.text = cacheSize
    }

    private fun handleViewClick(view: View) {
        // 防抖
        if (ClickGuard.isFastClick(view.id)) {
            return
        }
        when (view.id) {
            R.id.d8 -> {
                if (LoginUtils.isLoggedIn(false)) {
                    ClickTracker.openUserCenter(UserManager.getUserInfo())
                }
            }

            R.id.b -> {
                ClickTracker.openUserInstructions()
            }

            R.id.Rc -> {
                LoginTracker.track()
                // Nothing happens when already logged in or when a login is already pending, so
                // repeated taps do not stack loading dialogs or delayed tasks.
                if (UserManager.isLoggedIn() || LoginChecker.isLoginPending()) {
                    return
                }
                // 显示加载
                loginHelper.showLoading(childFragmentManager)
                isLoginDelayed = false
                // 超过3秒还没登录，则直接打开登录页面
                presenter.postDelayed("LOGIN_DELAY_KEY", 3000) {
                    isLoginDelayed = true
                    loginHelper.hideLoading(childFragmentManager)
                    ClickTracker.openLogin("")
                }
                loginResult = false
                // 检测登录
                LoginChecker.checkLogin({
                    // The first callback opens login through openLoginWithCallback with a null
                    // callback; the second callback opens the normal login page.
                    loginResult = true
                    // 延迟任务已打开登录页
                    if (isLoginDelayed) {
                        return@checkLogin
                    }
                    presenter.cancelTask("LOGIN_DELAY_KEY")
                    loginHelper.hideLoading(childFragmentManager)
                    ClickTracker.openLoginWithCallback(null)
                }, {
                    loginResult = false
                    // 延迟任务已打开登录页
                    if (isLoginDelayed) {
                        return@checkLogin
                    }
                    presenter.cancelTask("LOGIN_DELAY_KEY")
                    loginHelper.hideLoading(childFragmentManager)
                    // 打开正常登录页面
                    ClickTracker.openLogin("")
                })
            }

            R.id.Zk -> {
                ClickTracker.openOneKeyLogin(null, null, false)
            }

            R.id.Be -> {
                ClickTracker.openMineComment()
            }

            R.id.b2 -> {
                // The dialog text is filled with the cached size string from the last read, so it
                // shows whatever was on screen when the dialog opened.
                DialogUtils.showConfirmDialog(
                    requireContext(),
                    getString(R.string.clear_cache_message, cacheSize)
                ) {
                    // 清除缓存
                    presenter.clearCache {
                        updateCacheSize()
                    }
                    it.dismiss()
                }
            }

            R.id.Zb -> {
                if (LoginUtils.checkLogin()) {
                    ClickTracker.openPrivacy()
                }
            }

            R.id.Aa -> {
                if (LoginUtils.checkLogin()) {
                    ClickTracker.openAbout()
                }
            }

            R.id.Ub -> {
                if (LoginUtils.checkLogin()) {
                    ClickTracker.openMessage(redMarkData)
                }
            }

            R.id.n2 -> {
                if (LoginUtils.checkLogin()) {
                    ClickTracker.openCollection()
                }
            }

            R.id.Je -> {
                SettingsUtils.openSettings(requireContext())
            }
        }
    }

    fun initView(savedInstanceState: Bundle?) {
        // Sets up the status bar before reading the binding for the rest of the setup.
        changeStatusMarginsPrimary()
        // 初始化缓存大小
        cacheSize = CacheUtils.getCacheSize(requireContext())
        // 显示缓存大小
        val binding = getBinding()!!
        binding.cache.text = cacheSize
        // 显示推送设置
        binding.pushSetting.visibility = View.VISIBLE
        // head
        val info = UserManager.getUserInfo()
        // The avatar is loaded from the stored user only when a picture URL exists; otherwise the
        // image view keeps its layout default until a later load.
        if (info != null && !TextUtils.isEmpty(info.pic)) {
            val options = ImageLoader.getDefaultOptions()
            val target = ImageViewTarget(binding.includedUser.loginHead.mineHeadImage)
                .apply {
                    setWidth(60f)
                    setHeight(43f)
                }
            ImageLoader
                .getInstance()
                .load(info.pic, binding.includedUser.loginHead.mineHeadImage, options, target)
        }
        // Marks that the first refreshUserState should use loadUsers, which also ends any
        // pull-to-refresh.
        isUIReported = true
        // 更新用户信息
        fetchUserInfo()
        // 设置滚动监听器
        binding.scrollView.setOnScrollChangeListener(this)
        // 设置滚动view的填充
        binding.scrollView.isFillViewport = true
        // 设置下拉刷新监听器
        binding.refreshLayout.T { refreshLayout ->
            if (App.isNetConnected()) {
                if (LoginUtils.isLoggedIn(false)) {
                    loadUsers()
                } else {
                    refreshLayout.finishRefresh(false)
                }
            } else {
                refreshLayout.finishRefresh(false)
                ToastUtils.show(R.string.A1)
            }
        }
    }

    override fun onFragmentVisible() {
        super.onFragmentVisible()
        changeStatusMarginsPrimary()
        // 更新状态
        refreshUserState()
        // 处理登录状态
        if (LoginChecker.isLoginPending()) {
            LoginChecker.setLoginPending(false)
        }
    }

    override fun onFragmentHidden() {
        super.onFragmentHidden()
        // 更新状态
        refreshUserState()
        // 处理登录状态
        if (LoginChecker.isLoginPending()) {
            LoginChecker.setLoginPending(false)
        }
    }

    // 设置 StatusBar
    open fun changeStatusMarginsPrimary() {
        // titleBar uses the refresh layout so its content is laid out below the status bar. This
        // runs again on resume, on visibility and when the scroll crosses alpha 0.5.
        val immersionBar = ImmersionBar.with(this, false)
        immersionBar.titleBar(getBinding()!!.refreshLayout)
        immersionBar.init()
    }

    // 实现滚动监听
    override fun onScrollChange(
        v: BetterNestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Alpha is the scroll offset divided by how far the content can scroll. For example, with
        // a 2000 px child inside a 1000 px view, scrollY 500 gives alpha 0.5, which crosses the
        // half line and sets up the status bar again once.
        val alpha = scrollY / (v.getChildAt(0).measuredHeight - v.measuredHeight).toFloat()
        val binding = getBinding()!!
        binding.stateBar.alpha = alpha

        if (alpha < 0.5 && isScrolledPastHalf) {
            isScrolledPastHalf = false
            changeStatusMarginsPrimary()
        } else if (alpha >= 0.5 && !isScrolledPastHalf) {
            isScrolledPastHalf = true
            changeStatusMarginsPrimary()
        }
        val layoutParams = binding.topBgLayout.layoutParams
        if (topBgLayoutHeight == 0) {
            topBgLayoutHeight = binding.topBgLayout.height
        }
        // The height is the first measured height minus the scroll, never below zero. With 300 px,
        // scrollY 120 gives 180 and scrollY 400 gives 0.
        layoutParams.height = (topBgLayoutHeight - scrollY).coerceAtLeast(0)
        binding.topBgLayout.layoutParams = layoutParams
    }

    // 获取用户信息
    private fun requestUsers() {
        // Unlike loadUsers, this does not end a pull-to-refresh, so it is used outside of refresh
        // gestures.
        presenter.loadUsers {
            // 统一处理用户信息展示
            bindUserInfo(it)
        }
    }

    // 获取用户信息，失败时结束下拉刷新
    private fun loadUsers() {
        // On failure only the refresh spinner is ended; the views keep their current user data.
        presenter.loadUsersWithFinish({
            onUsersRefreshed(it)
        }, {
            getBinding()!!.refreshLayout.finishRefresh(false)
        })
    }

    private fun bindUserInfo(users: MineUsers?) {
        val binding = getBinding()!!
        // INVISIBLE rather than GONE keeps the hidden one-key block's space, so the header height
        // stays the same in both states.
        binding.includedUser.loginHead.root.visibility = View.VISIBLE
        binding.includedUser.loginOneKey.root.visibility = View.INVISIBLE
        users?.data?.userInfo?.let { info ->
            UserManager.saveUser(info)
            binding.includedUser.loginHead.imgV.visibility =
                if (UserTypeUtils.isVerifiedUser(info.userType)) View.VISIBLE else View.GONE
            // An empty nickname leaves the previously shown name in place instead of blanking it.
            if (!TextUtils.isEmpty(info.nickname)) {
                binding.includedUser.loginHead.mineName.text = info.nickname
            }
            binding.includedUser.loginHead.tvRepresentative.visibility =
                if (UserTypeUtils.isRepresentative(info)) View.VISIBLE else View.GONE
            ImageLoader
                .getInstance()
                .load(
                    info.pic,
                    binding.includedUser.loginHead.mineHeadImage,
                    ImageLoader.getDefaultOptions(),
                    ImageViewTarget(binding.includedUser.loginHead.mineHeadImage).apply {
                        setWidth(60f)
                        setHeight(43f)
                    }
                )
            // 处理消息红点
            users.redMark?.let { redMark ->
                redMarkData = redMark.data
                redMarkData?.let {
                    // Posted as sticky so EventBus subscribers that register later still get the
                    // latest red-mark data. The red point is hidden only when replyMsgNums is
                    // exactly 0.
                    EventBus.getDefault().postSticky(it)
                    val flag = it.replyMsgNums == 0
                    binding.messageRedPoint.visibility = if (flag) View.GONE else View.VISIBLE
                }
            }
        }
    }

    override fun userStateChange(isLogin: Boolean) {
        // 处理状态变更
        refreshUserState()
    }

    private fun refreshUserState() {
        if (LoginUtils.isLoggedIn(false)) {
            // 请求用户信息
            if (isUIReported) {
                // The flag is consumed here, so only the first logged-in refresh after initView
                // goes through loadUsers; later ones use requestUsers.
                isUIReported = false
                loadUsers()
            } else {
                requestUsers()
            }
            // 1 显示头部
            getBinding()!!.includedUser.loginHead.root.visibility = View.VISIBLE
            // 2 隐藏登陆引导
            getBinding()!!.includedUser.loginOneKey.root.visibility = View.INVISIBLE
            // 3 展示账号与安全
            getBinding()!!.accountSecurity.visibility = View.VISIBLE
            // 4 显示用户头像
            val userInfo = UserManager.getUserInfo()
            val pic = userInfo?.pic
            // Shows the stored user right away, before the request started above returns and
            // bindUserInfo overwrites it.
            if (!TextUtils.isEmpty(userInfo?.nickname)) {
                getBinding()!!.includedUser.loginHead.mineName.text = userInfo?.nickname
            }
            ImageLoader
                .getInstance()
                .load(
                    pic,
                    getBinding()!!.includedUser.loginHead.mineHeadImage,
                    ImageLoader.getDefaultOptions(),
                    ImageViewTarget(getBinding()!!.includedUser.loginHead.mineHeadImage)
                        .apply {
                            setWidth(60f)
                            setHeight(43f)
                        }
                )
        } else {
            if (isUIReported) {
                isUIReported = false
            }
            // 未登录状态
            getBinding()!!.includedUser.loginHead.root.visibility = View.INVISIBLE
            getBinding()!!.includedUser.loginOneKey.root.visibility = View.VISIBLE
            // Logged out hides account security and the message red point completely with GONE,
            // while the head only turns INVISIBLE.
            getBinding()!!.accountSecurity.visibility = View.GONE
            getBinding()!!.messageRedPoint.visibility = View.GONE
        }
    }

    private fun onUsersRefreshed(users: MineUsers?) {
        // The refresh is finished as failed even though users arrived; the data is still bound
        // below.
        getBinding()!!.refreshLayout.finishRefresh(false)
        // 处理刷新后的用户状态
        bindUserInfo(users)
    }

    private fun fetchUserInfo() {
        if (LoginUtils.isLoggedIn(false)) {
            val userInfo = UserManager.getUserInfo()
            if (userInfo != null) {
                if (TextUtils.isEmpty(userInfo.mobile)) {
                    presenter.refreshUsers { users ->
                        saveUserInfo(users)
                    }
                }
            }
        }
    }

    fun openHistory() {
        // Debounces with its own fixed id, separate from handleViewClick's per-view keys.
        if (ClickGuard.isFastClick(R.id.r6)) {
            return
        }
        // 用户登陆
        if (LoginUtils.checkLogin()) {
            ClickTracker.openHistoryPage()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 移除监听器
        UserManager.removeListener(this)
    }

    override fun onResume() {
        super.onResume()
        changeStatusMarginsPrimary()
    }

    companion object {
        fun create(): MineFragment {
            // Arguments are set to an empty Bundle, so no value is passed in at creation.
            val args = Bundle()
            val fragment = MineFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
