/*
 * Runs the launch splash screen: it holds first use behind a privacy-policy agreement, then loads
 * welcome info through SplashController and shows a boot image or video ad, or a daily-sign view,
 * with a countdown before moving on. Control flows from onAfterCreated or a dialog's agree
 * callback into initSdkAndLoad, then handleWelcomeInfo, the upgrade check, handleWelcomeAd and
 * showAdvertise, and ends in jumpToNext once the countdown finishes or the user skips or clicks.
 * Link, push, ad-click and H5 requests are kept as pending flags plus data and are run and cleared
 * when the screen hands off. mShowHandle chooses between the launch path, which opens the main
 * screen, and the overlay path, which only closes this screen.
 */
package cn.daltefen.shrd.ui.splash.welcome

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import app.util2.CheckUtils
import click.ClickUtils
import delay.DelayUtils
import event.AppEvents
import event.ClickJumpEvent
import immersion.ImmersionHelper
import app.log.AppLogger
import app.font.NavHelper
import app.network.RequestHeaders
import app.offline.DistStore
import storage.AppPrefs
import app.rx.SdkInitializer
import app.lifecycle.ActivityTracker
import cn.daltefen.android.activity.CompatActivity
import cn.daltefen.shrd.R
import cn.daltefen.shrd.bean.AdInfo
import cn.daltefen.shrd.bean.WelcomeInfo
import cn.daltefen.shrd.body.DailySignBody
import cn.daltefen.shrd.databinding.ActivitySplashBinding
import cn.daltefen.shrd.lib.link.LinkHelper
import cn.daltefen.shrd.lib.push.PushHelper
import cn.daltefen.shrd.ui.advertise.view.WelcomeAdvertiseView
import cn.daltefen.shrd.ui.dialog.privacypolicy.PrivacyPolicyDetentionDialog
import cn.daltefen.shrd.ui.dialog.privacypolicy.PrivacyPolicyDialog
import cn.daltefen.shrd.ui.main.MainActivity
import cn.daltefen.shrd.ui.splash.guide.GuideAnimatorActivity
import cn.daltefen.shrd.ui.splash.welcome.helper.DailySignShareHelper
import cn.daltefen.shrd.ui.splash.widget.SplashAdFactory
import cn.daltefen.shrd.ui.splash.widget.SplashCountdownListener
import cn.daltefen.shrd.ui.upgrade.UpgradeChecker
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Its override callbacks resetCountdown, onError and share each restart or cancel the controller's
 * countdown.
 */
class SplashActivity : CompatActivity<ActivitySplashBinding>(), SplashCountdownListener {
    private var adInfo: AdInfo? = null
    /**
     * Set by advertiseClickJump; jumpToNext or runPendingHandles runs NavHelper.jumpByAd and then
     * resets it to false.
     */
    private var adClickPending = false
    /**
     * Data list from the latest H5ClickEvent, paired with h5JumpPending and handled the same way
     * as the ad-click flag.
     */
    private var h5Data: ArrayList<*>? = null
    private var h5JumpPending = false
    /**
     * The controller is created on first access and bound to this activity's lifecycle.
     */
    private val controllerLazy = lazy { SplashController(this.lifecycle) }
    private val shareHelperLazy = lazy { DailySignShareHelper() }
    val controller: SplashController
        get() = controllerLazy.value
    private val shareHelper: DailySignShareHelper
        get() = shareHelperLazy.value

    @JvmField
    var mLinkData: LinkHelper.LinkData? = null

    @JvmField
    var mPushData: PushHelper.PushData? = null

    /**
     * True when a link jump should run after the main screen is reached; setLinkData sets it and
     * runPendingHandles clears it.
     */
    @JvmField
    var mLinkHandle: Boolean = false

    @JvmField
    var mPushHandle: Boolean = false

    /**
     * True when the splash was shown over a running app: jumpToNext then only finishes and runs
     * pending ad or H5 jumps, and onAfterCreated does not finish a non-root instance.
     */
    @JvmField
    var mShowHandle: Boolean = false
    override fun getLayoutResId(): Int = R.layout.activity_splash

    override fun getGenericClass(): Class<ActivitySplashBinding> = ActivitySplashBinding::class.java

    fun enablePushHelper(): Boolean = false

    fun enableAnalyticsHelper(): Boolean = false

    override fun onPreCreate(savedInstanceState: Bundle?) {
        super.onPreCreate(savedInstanceState)
        // Runs before content creation so the enter transition applies to this launch.
        applyEnterAnimation()
    }

    override fun onAfterCreated(savedInstanceState: Bundle?) {
        // Without agreement nothing else happens here; the dialog agree paths call initSdkAndLoad
        // later.
        if (!AppPrefs.isAgreePrivacyPolicyGuide()) {
            showPrivacyDialog()
            return
        }
        // Injection has to happen before mShowHandle and the link or push fields are read by the
        // finish check below or by jumpToNext.
        ARouter.getInstance().inject(this)
        AppLogger.debugFlag("\n            args showHandle = $mShowHandle\n            args linkHandle = $mLinkHandle, linkData = $mLinkData\n            args pushHandle = $mPushHandle, pushData = $mPushData\n            args onCreate end\n        ".trimIndent())

        initSdkAndLoad()

        // Size is only known after layout; the listener removes itself on its first call, so the
        // resolution is set once, using 0 when the binding is gone.
        binding?.contentLayout?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding?.contentLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                RequestHeaders.getInstance().setResolution(
                    binding?.contentLayout?.width ?: 0,
                    binding?.contentLayout?.height ?: 0
                )
            }
        })

        binding?.countDown?.setOnClickListener { onSkipClicked(it) }

        // A splash that is not the root activity finishes at once, unless it was opened to be shown
        // on top of the running app (the welcome screen). The load started above has already been kicked off.
        if (!mShowHandle && !ActivityTracker.isRootActivity(this)) {
            finish()
        }
    }

    override fun onImmersionBar(savedInstanceState: Bundle?) {
        super.onImmersionBar(savedInstanceState)
        val immersionBar = ImmersionBar.with(this, false)
        ImmersionHelper.setup(this)
        immersionBar.init()
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts only from onStart to onStop, so H5 and ad-click events posted while
        // the screen is stopped are not received.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onH5ClickJumpEvent(h5AnalyticsEvent: AppEvents.H5ClickEvent) {
        h5Data = h5AnalyticsEvent.dataList
        h5JumpPending = true
        jumpToNext()
    }

    override fun finish() {
        super.finish()
        // Applied after every finish, including those scheduled by jumpToNext.
        applyExitAnimation()
    }

    private fun onSkipClicked(v: View) {
        // Debounces repeated taps on the same view id.
        if (ClickUtils.isFastClick(v.id)) {
            return
        }
        jumpToNext()
    }

    private fun handleWelcomeInfo(welcomeInfo: WelcomeInfo?) {
        // A null result leaves the fallback countdown running, so jumpAfterDelay still moves on
        // later.
        if (welcomeInfo == null) {
            return
        }
        AppPrefs.setWelcomeInfo(welcomeInfo)
        DistStore.getInstance().refresh()
        controller.cacheSplashVideo("https://m.portal.example/privacy_cy_policy")

        // handleWelcomeAd is passed as the continuation; when an upgrade prompt is shown the
        // countdown is cancelled so the splash does not leave under it.
        val upgradeShown = UpgradeChecker().checkAndShowUpgrade(welcomeInfo, this) {
            handleWelcomeAd(welcomeInfo)
        }
        if (upgradeShown) {
            controller.cancelCountDown()
            return
        }

        handleWelcomeAd(welcomeInfo)
    }

    /**
     * Example: bootAd with mediaType 1, image2 null and image set gives an image ad using
     * image.url; mediaType 2 needs videos; any other bootAd, or no bootAd and no sign for today,
     * jumps at once.
     */
    private fun handleWelcomeAd(welcomeInfo: WelcomeInfo) {
        AppLogger.debugFlag("handleWelcomeAd :$welcomeInfo")
        var jumpDirectly = false
        val bootAd = welcomeInfo.bootAd
        if (bootAd != null) {
            if (bootAd.mediaType == 1) {
                val image = if (bootAd.image2 != null) {
                    bootAd.image2
                } else {
                    bootAd.image
                }
                if (image != null) {
                    // adtype "0" marks an image ad and "1" a video ad; listContObject is always
                    // set, which advertiseClickJump requires.
                    AdInfo().apply {
                        listContObject = bootAd
                        adtype = "0"
                        creative = image.url
                        fullShow = "1"
                        adflag = "0"
                        this@SplashActivity.showImageAd(this)
                        // The empty lowPriorityAd makes the countdown fall back to 6 unless the ad
                        // gives its own duration.
                        this@SplashActivity.showAdvertise(this, "", "")
                    }
                } else {
                    jumpDirectly = true
                }
            } else if (bootAd.mediaType == 2 && bootAd.videos != null) {
                AdInfo().apply {
                    listContObject = bootAd
                    adtype = "1"
                    videoURL = bootAd.videos.url
                    fullShow = "1"
                    adflag = "0"
                    this@SplashActivity.showVideoAd(this)
                    this@SplashActivity.showAdvertise(this, "", "")
                }
            } else {
                jumpDirectly = true
            }
        } else {
            val dailySignInfo = welcomeInfo.dailySignInfo
            if (dailySignInfo?.dailySignToday != null) {
                showWelcomeView(welcomeInfo)
            } else {
                jumpDirectly = true
            }
        }
        if (jumpDirectly) {
            jumpToNext()
        }
    }

    private fun jumpToNext() {
        Log.d(TAG, "args jumpPath start")
        Log.d(TAG, "args showHandle = $mShowHandle")
        Log.d(TAG, "args linkHandle = $mLinkHandle, linkData = $mLinkData")
        Log.d(TAG, "args pushHandle = $mPushHandle, pushData = $mPushData")
        Log.d(TAG, "args jumpPath end")

        if (!mShowHandle) {
            // Start the main screen if it is not running yet, then close the splash
            if (!ActivityTracker.hasActivity(MainActivity::class.java)) {
                ARouter.getInstance().build(getMainPath())
                    .withTransition(R.anim.main_enter, R.anim.splash_exit)
                    .navigation(this, object : NavCallback() {
                        override fun onArrival(postcard: Postcard) {
                            ActivityTracker.finishAllOf(GuideAnimatorActivity::class.java)
                            DelayUtils.postDelayed(this, 300L) {
                                finishSelf(this@SplashActivity)
                            }
                        }
                    })
            } else {
                DelayUtils.postDelayed(this, 150L) {
                    finishSelf(this@SplashActivity)
                }
            }
            // Scheduled 3 ms after this call; it does not wait for onArrival.
            DelayUtils.postDelayed(this, 3L) {
                runPendingHandles(this@SplashActivity)
            }
            return
        }

        // Splash was only shown on top of a running app: close it and run the pending jump
        finish()
        if (adClickPending) {
            NavHelper.jumpByAd(adInfo)
        }
        if (h5JumpPending) {
            NavHelper.doNothing(h5Data)
        }
        // Cleared so a later jumpToNext, such as the countdown ending after a click, does not
        // repeat the jump.
        adClickPending = false
        h5JumpPending = false
    }

    private fun finishSelf(activity: SplashActivity) {
        activity.finish()
    }

    /**
     * Runs the link, push, ad and H5 jumps in that order, then resets all four flags while leaving
     * their data fields in place.
     */
    private fun runPendingHandles(activity: SplashActivity) {
        if (activity.mLinkHandle) {
            NavHelper.jumpByLink(activity.mLinkData)
        }
        if (activity.mPushHandle) {
            NavHelper.handlePushData(activity.mPushData, true)
        }
        if (activity.adClickPending) {
            NavHelper.jumpByAd(activity.adInfo)
        }
        if (activity.h5JumpPending) {
            NavHelper.doNothing(activity.h5Data)
        }
        activity.mLinkHandle = false
        activity.mPushHandle = false
        activity.adClickPending = false
        activity.h5JumpPending = false
    }

    /**
     * The SDK is initialised before loading, and the countdown starts as a fallback so the screen
     * still moves on if welcome info never arrives.
     */
    fun initSdkAndLoad() {
        SdkInitializer.initWelcomeSdkIfNeeded(this)
        observeWelcomeInfo()
        restartCountdown()
    }

    private fun getMainPath(): String = "/main/MainActivity"

    private fun observeWelcomeInfo() {
        controller.loadWelcomeInfo(::handleWelcomeInfo)
    }

    private fun restartCountdown() {
        // Each call restarts the controller's delayed finish with the value 6 and jumpAfterDelay
        // as its end action.
        controller.startDelayedFinish(6L, ::jumpAfterDelay)
    }

    override fun resetCountdown() {
        restartCountdown()
    }

    private fun applyEnterAnimation() {
        overridePendingTransition(R.anim.splash_enter, 0)
    }

    private fun applyExitAnimation() {
        overridePendingTransition(0, R.anim.splash_exit)
    }

    private fun showImageAd(adInfo: AdInfo) {
        controller.cacheAdImage(adInfo)
    }

    private fun showVideoAd(adInfo: AdInfo) {
        controller.cacheAdVideo(adInfo)
    }

    override fun onError(e: Throwable) {
        // A failure restarts the fallback countdown instead of leaving the screen stuck.
        restartCountdown()
    }

    private fun showAdvertise(adInfo: AdInfo, lowPriorityAd: String, highPriorityAd: String) {
        Log.d(TAG, "getAdvertisingData, adType = ${adInfo.adtype}")
        // Stored for updateCountdownText and advertiseClickJump, which both need it.
        this.adInfo = adInfo

        val advertiseView = WelcomeAdvertiseView(this)
        // -1 is MATCH_PARENT, so the ad fills the container.
        val layoutParams = FrameLayout.LayoutParams(-1, -1)
        binding?.advertiseViewContainer?.addView(advertiseView, layoutParams)
        // Posted so binding runs after the view has been attached.
        binding?.advertiseViewContainer?.post {
            advertiseView.bindAd(adInfo, "advertising_welcome_type", true)
            // Example: duration "5" gives 5; a null, empty or "5s" duration with an empty
            // lowPriorityAd gives 6.
            val priority = if (TextUtils.isEmpty(lowPriorityAd)
                || !TextUtils.isDigitsOnly(lowPriorityAd)
            ) 6 else lowPriorityAd.toInt()
            // The ad's own duration takes precedence when it is a valid number
            val duration = if (!TextUtils.isEmpty(adInfo.duration)
                && TextUtils.isDigitsOnly(adInfo.duration)
            ) adInfo.duration.toInt() else priority
            // Each tick updates the skip text, and the end action moves on through jumpAfterDelay.
            controller.startCountDown(duration, {
                updateCountdownText(it.toString())
            }, {
                jumpAfterDelay()
            })
        }
    }

    private fun showDetentionDialog() {
        val dialog = PrivacyPolicyDetentionDialog()
        // Agreeing here saves the agreement flag before loading; the policy link goes back to the
        // main privacy dialog.
        dialog.setListener(object : PrivacyPolicyDetentionDialog.PolicyListenerAdapter() {
            override fun onAgree() {
                dialog.dismiss()
                AppPrefs.setAgreePrivacyPolicyGuide(true)
                initSdkAndLoad()
            }

            override fun onPolicyLinkClick() {
                dialog.dismiss()
                showPrivacyDialog()
            }
        })
        dialog.show(supportFragmentManager, PrivacyPolicyDetentionDialog::class.java.simpleName)
    }

    fun showPrivacyDialog() {
        val dialog = PrivacyPolicyDialog()
        // Disagreeing opens the detention dialog, so the two dialogs can alternate until the user
        // agrees.
        dialog.setListener(object : PrivacyPolicyDialog.DialogListenerAdapter() {
            override fun onAgree() {
                initSdkAndLoad()
            }

            override fun onDisagree() {
                showDetentionDialog()
            }

            override fun onDismiss() {
            }
        })
        dialog.show(supportFragmentManager, PrivacyPolicyDialog::class.java.simpleName)
    }

    private fun showWelcomeView(welcomeInfo: WelcomeInfo) {
        // The factory may return no view, in which case attachAdView does nothing, but the
        // countdown is restarted in either case.
        attachAdView(SplashAdFactory().createDailySignView(this, welcomeInfo)?.view)
        restartCountdown()
    }

    private fun attachAdView(view: View?) {
        if (view == null) {
            return
        }
        // addView throws if the view still has a parent, so it is detached first.
        val parent = view.parent
        if (parent is ViewGroup) {
            parent.removeView(view)
        }
        val layoutParams = FrameLayout.LayoutParams(-1, -1)
        binding!!.advertiseViewContainer.addView(view, layoutParams)
    }

    fun updateCountdownText(countdownText: String) {
        // No text is shown until showAdvertise has stored an ad, so the daily-sign path shows no
        // countdown text.
        val currentAdInfo = adInfo
        if (currentAdInfo == null) {
            return
        }

        binding?.countDown?.visibility = View.VISIBLE
        val countdownView = binding?.countDown ?: return
        val format = resources.getString(
            if (!CheckUtils.isAdHidden(currentAdInfo)) {
                R.string.skip_countdown
            } else {
                R.string.skip_countdown_alt
            }
        )
        // countdownText must parse as an Int; the countdown passes its tick value as a string.
        countdownView.text = String.format(format, countdownText.toInt())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun advertiseClickJump(adClickJumpEvent: ClickJumpEvent) {
        if (adInfo!!.listContObject == null) {
            return
        }
        adClickPending = true
        jumpToNext()
    }

    fun countMissClick(v: View) {
        // Applies the same per-view debounce as the skip button.
        if (ClickUtils.isFastClick(v.id)) {
            return
        }
        jumpToNext()
    }

    override fun share(dailySignBody: DailySignBody) {
        // The countdown pauses while the share sheet is open and restarts when the cancel view is
        // shown or the sheet is dismissed.
        controller.cancelCountDown()
        shareHelper.shareDailySign(
            dailySignBody,
            supportFragmentManager,
            0,
            object : cn.daltefen.shrd.share.listener.ShareSheetListener {
                override fun onSheetShown(sheet: BottomSheetDialogFragment, contentView: View) {
                    if (contentView.id == R.id.share_cancel) {
                        sheet.dismiss()
                        restartCountdown()
                    }
                }

                override fun onDismiss() {
                    restartCountdown()
                }
            })
    }

    /**
     * The end action of every countdown.
     */
    fun jumpAfterDelay() {
        jumpToNext()
    }

    fun setPushData(pushData: PushHelper.PushData?) {
        // Marks push handling and forces the launch path, so the next jumpToNext runs
        // runPendingHandles.
        mPushHandle = true
        mPushData = pushData
        mShowHandle = false
    }

    fun setLinkData(linkData: LinkHelper.LinkData?) {
        // Same as setPushData, but for a link.
        mLinkHandle = true
        mLinkData = linkData
        mShowHandle = false
    }

    companion object {
        private val TAG = SplashActivity::class.java.simpleName
    }
}
