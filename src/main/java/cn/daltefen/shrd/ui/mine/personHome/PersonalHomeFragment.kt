/*
 * Shows a user's personal home page. After the view is ready, it asks PersonalHomeController for
 * the profile's first page by userId. On success it fills the header, avatar, follow button and
 * deputy rows, builds the tab pager and switches the state layout to content; a failure goes
 * through switchState, which also picks the status-bar background and font. Scrolling the
 * AppBarLayout cross-fades the expanded and collapsed headers and the two share buttons, while the
 * flags collapsed, contentShown and stateNotLoaded drive the tab and status-bar styling.
 * UserManager login changes mark the page stale so it reloads when next visible.
 */
package cn.daltefen.shrd.ui.mine.personHome

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.HorizontalDullViewPager
import com.bumptech.glide.request.target.ImageViewTarget
import cn.daltefen.shrd.R
import cn.daltefen.shrd.base.BaseFragment
import cn.daltefen.shrd.bean.ImageObject
import cn.daltefen.shrd.body.PersonalBody
import cn.daltefen.shrd.body.ShareBody
import cn.daltefen.shrd.body.UserBody
import cn.daltefen.shrd.databinding.LayoutPersonalHomeDetailHeaderViewBinding
import cn.daltefen.shrd.share.helper.ShareLauncher as ShareHelper
import cn.daltefen.shrd.ui.mine.personHome.adapter.PersonalHomePagerAdapter
import cn.daltefen.shrd.widget.PassTouchToolbar
import cn.daltefen.shrd.widget.follow.NormalFollowView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.BetterTabLayout
import com.gyf.immersionbar.ImmersionBar
import com.jsheng.exttablayout.widget.TabLayout
import com.jsheng.stateswitchlayout.StateSwitchLayout
import app.route.NavRouter
import user.UserManager
import util.AvatarUtils
import util.UserUtils
import click.ClickUtils
import image.ImageLoader
import kotlin.math.abs

/**
 * Listens to its own tabs and to UserManager login-state callbacks; the UserManager registration
 * lasts from onViewReady to onDestroyView.
 */
class PersonalHomeFragment : BaseFragment(), BetterTabLayout.OnTabSelectedListener, UserManager.Listener {

    private var frameContainer: FrameLayout? = null
    private var toolbar: PassTouchToolbar? = null
    private var tabLayout: TabLayout? = null
    private var tabDivider: View? = null
    private var appBarLayout: AppBarLayout? = null
    private var viewPager: HorizontalDullViewPager? = null
    private var coordinatorLayout: CoordinatorLayout? = null
    private var contentContainer: ViewGroup? = null
    private var stateSwitchLayout: StateSwitchLayout? = null

    private var statusBarBackground: View? = null
    private var topShareButton: ImageView? = null
    private var titleShareButton: ImageView? = null
    private var collapsedTitleBar: ViewGroup? = null
    private var collapsedAvatar: ImageView? = null
    private var vipBadge: ImageView? = null

    /**
     * Bound in bindView from the same root view; it must be set before bindPersonalInfo touches
     * the deputy rows.
     */
    private lateinit var headerBinding: LayoutPersonalHomeDetailHeaderViewBinding

    private var headerBackground: View? = null
    /**
     * Read once in onCreate from the "key_user_id" argument; it is 0 when no arguments were
     * passed.
     */
    private var userId = 0L
    private var pagerAdapter: PersonalHomePagerAdapter? = null
    /**
     * Created on first use, which is the first loadPersonalInfo call, and given the fragment's
     * lifecycle rather than the view's.
     */
    private val controller: PersonalHomeController by lazy {
        PersonalHomeController(lifecycle)
    }

    /**
     * Both bodies are replaced on every successful load; shareBody stays null when the response
     * has no share info, and the share buttons then do nothing.
     */
    private var userBody: UserBody? = null
    private var shareBody: ShareBody? = null
    /**
     * True only while the app bar is scrolled fully up; read by updateTabBackground.
     */
    private var collapsed = false
    /**
     * Set once the first profile has been bound and the loading view hidden; it is never reset.
     */
    private var contentShown = false
    /**
     * Flips only when the collapse fraction crosses 0.5, so an exact 0.5 leaves it unchanged.
     */
    private var halfCollapsed = false
    /**
     * Raised by a login-state callback and cleared when the page goes invisible.
     */
    private var userStateChanged = false
    /**
     * True for every state other than 4; it selects dark status-bar icons.
     */
    private var stateNotLoaded = false

    /**
     * Readable from outside, but only this fragment assigns it, in bindView.
     */
    var avatarImage: ImageView? = null
        private set
    private var homeBadge: ImageView? = null
    private var nicknameText: TextView? = null
    private var titleText: TextView? = null
    private var certText: TextView? = null
    private var settingsButton: View? = null
    private var followView: NormalFollowView? = null
    private var loadingView: View? = null
    private var infoContainer: ViewGroup? = null
    private var backButton: ImageView? = null
    private var closeButton: ImageView? = null
    private var expandedHeader: ViewGroup? = null
    private var collapsedHeader: ViewGroup? = null
    private var statusBarView: View? = null

    private val shareHelper: ShareHelper by lazy { ShareHelper() }

    private fun onCloseButtonClick(view: View?) {
        view.navigateBack()
    }

    /**
     * Looks up every view by id, then wires the click handlers. The handlers use !!, so each of
     * those ids must exist in the layout.
     */
    override fun bindView(bindSource: View) {
        super.bindView(bindSource)
        headerBinding = LayoutPersonalHomeDetailHeaderViewBinding.bind(bindSource)
        headerBackground = bindSource.findViewById(R.id.z4)
        avatarImage = bindSource.findViewById(R.id.Qk)
        homeBadge = bindSource.findViewById(R.id.G6)
        nicknameText = bindSource.findViewById(R.id.Yk)
        titleText = bindSource.findViewById(R.id.wj)
        certText = bindSource.findViewById(R.id.Xk)
        settingsButton = bindSource.findViewById(R.id.Ok)
        followView = bindSource.findViewById(R.id.bl)
        loadingView = bindSource.findViewById(R.id.J0)
        infoContainer = bindSource.findViewById(R.id.h6)
        backButton = bindSource.findViewById(R.id.Mi)
        closeButton = bindSource.findViewById(R.id.pi)
        expandedHeader = bindSource.findViewById(R.id.Ni)
        collapsedHeader = bindSource.findViewById(R.id.qi)
        statusBarView = bindSource.findViewById(R.id.mi)
        frameContainer = bindSource.findViewById(R.id.ni)
        toolbar = bindSource.findViewById(R.id.gi)
        tabLayout = bindSource.findViewById(R.id.Dh)
        tabDivider = bindSource.findViewById(R.id.Eh)
        appBarLayout = bindSource.findViewById(R.id.F)
        viewPager = bindSource.findViewById(R.id.Kl)
        coordinatorLayout = bindSource.findViewById(R.id.h3)
        contentContainer = bindSource.findViewById(R.id.X2)
        stateSwitchLayout = bindSource.findViewById(R.id.ah)
        statusBarBackground = bindSource.findViewById(R.id.va)
        topShareButton = bindSource.findViewById(R.id.J8)
        titleShareButton = bindSource.findViewById(R.id.K8)
        collapsedTitleBar = bindSource.findViewById(R.id.Ka)
        collapsedAvatar = bindSource.findViewById(R.id.y8)
        vipBadge = bindSource.findViewById(R.id.z8)

        backButton!!.setOnClickListener { view -> onBackButtonClick(view) }
        closeButton!!.setOnClickListener { view -> onCloseButtonClick(view) }
        settingsButton!!.setOnClickListener { view -> onSettingsClick(view) }
        avatarImage!!.setOnClickListener { v -> onAvatarClick(v) }
        topShareButton!!.setOnClickListener { view -> onTopShareClick(view) }
        titleShareButton!!.setOnClickListener { view ->
            onTitleShareClick(view)
        }
    }

    private fun onSettingsClick(view: View?) {
        view.openAccountSettings()
    }

    private fun onAvatarClick(v: View?) {
        v.openAvatarPreview()
    }

    private fun onTopShareClick(view: View?) {
        view.shareProfile()
    }

    private fun onTitleShareClick(view: View?) {
        view.shareProfile()
    }

    private fun onBackButtonClick(view: View?) {
        view.navigateBack()
    }

    private fun onErrorRetryClick(view: View?) {
        loadPersonalInfo(force = false)
    }

    private fun onServerMessageRetryClick(view: View?) {
        loadPersonalInfo(force = false)
    }

    private fun onStateRetryClick(view: View?) {
        view.navigateBack()
    }

    private fun View?.openAvatarPreview() {
        // Debounces on the avatar's own id; without a loaded userBody the tap is ignored. The
        // preview opens at index 0 with a single image built from the user's picture URL.
        if (ClickUtils.isFastClick(this!!.id)) return
        userBody?.let {
            NavRouter.openImagePreview(
                hostContext,
                0,
                arrayListOf(ImageObject().also { image -> image.url = it.pic })
            )
        }
    }

    private fun View?.openAccountSettings() {
        // Passes the view itself rather than its id to the debounce check.
        if (ClickUtils.isFastClick(this)) return
        NavRouter.openUserInfo()
    }

    private fun View?.shareProfile() {
        // Debounces on the fragment's root view, not on the clicked button
        if (ClickUtils.isFastClick(view?.id)) return
        // A tap before any profile has loaded, or a profile without share info, stops here.
        val shareBody = shareBody ?: return
        shareHelper.share(shareBody, childFragmentManager)
    }

    /**
     * Every back-style action (back, close, and the state layout's extra retry) ends here and
     * delegates to the activity's back handling.
     */
    private fun View?.navigateBack() {
        activity?.onBackPressed()
    }

    /**
     * The offset is 0 when fully expanded and negative while scrolling up, so only its magnitude
     * is compared with totalScrollRange.
     */
    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        when {
            offset == 0 -> {
                collapsed = false
                updateTabBackground()
                collapsedHeader!!.alpha = 0f
                statusBarView!!.alpha = 0f
                expandedHeader!!.alpha = 1f
                headerBackground?.alpha = 0f
                titleShareButton!!.alpha = 0f
                topShareButton!!.alpha = 1f
                updateStatusBar()
                // The collapsed title bar is removed from layout only at the fully expanded end;
                // partial scrolls leave its visibility as it was.
                collapsedTitleBar?.visibility = hiddenVisibility
            }

            // Using >= means any overshoot past the scroll range still counts as fully collapsed.
            abs(offset) >= appBarLayout.totalScrollRange -> {
                collapsed = true
                updateTabBackground()
                collapsedHeader!!.alpha = 1f
                statusBarView!!.alpha = 1f
                expandedHeader!!.alpha = 0f
                headerBackground?.alpha = 1f
                titleShareButton!!.alpha = 1f
                topShareButton!!.alpha = 0f
                updateStatusBar()
                collapsedTitleBar?.visibility = View.VISIBLE
            }

            else -> {
                collapsed = false
                updateTabBackground()
                // The fraction of the range scrolled, e.g. offset -225 with range 300 gives 0.75,
                // so the collapsed header shows at 0.75 and the expanded one at 0.25.
                val alpha = 1.0f * abs(offset) / appBarLayout.totalScrollRange
                collapsedHeader!!.alpha = alpha
                statusBarView!!.alpha = alpha
                expandedHeader!!.alpha = 1 - alpha
                headerBackground?.alpha = alpha
                titleShareButton!!.alpha = alpha
                topShareButton!!.alpha = 1 - alpha

                when {
                    // With alpha 0.75 and the flag clear, it becomes true; dropping back to 0.4
                    // clears it again.
                    alpha > 0.5f && !halfCollapsed -> {
                        halfCollapsed = true
                    }

                    alpha < 0.5f && halfCollapsed -> {
                        halfCollapsed = false
                    }
                }
            }
        }
    }

    /**
     * Called after binding, so contentShown is true before updateTabBackground chooses the
     * drawables.
     */
    private fun showContent() {
        loadingView!!.visibility = hiddenVisibility
        contentShown = true
        updateTabBackground()
    }

    /**
     * Reads the userBody field rather than personalBody.userInfo, so bindPersonalBody must assign
     * the field first.
     */
    private fun bindPersonalInfo(personalBody: PersonalBody) {
        // A null nickname makes the title read "null" followed by the escaped suffix.
        val nickname = userBody?.sname
        nicknameText!!.text = nickname
        // The escaped suffix is added only when UserUtils reports a deputy account.
        titleText?.text = nickname + if (UserUtils.isDeputyAccount(userBody)) "\u7684\u4eba\u5927\u53f7" else ""
        homeBadge!!.visibility =
            if (UserUtils.isPersonalUser(userBody)) View.VISIBLE else hiddenVisibility
        vipBadge!!.visibility =
            if (UserUtils.isPersonalUser(userBody)) View.VISIBLE else hiddenVisibility
        // The placeholder is set on both avatars first, so the previous user's picture is not left
        // showing while the new one loads.
        avatarImage?.setImageResource(R.drawable.H1)
        collapsedAvatar?.setImageResource(R.drawable.H1)

        ImageLoader
            .with(this)
            .asDrawable()
            .load(userBody?.pic)
            .into(object : ImageViewTarget<Drawable>(avatarImage) {
                // A null resource changes nothing and keeps the placeholder. A non-square image is
                // handed to AvatarUtils before display, and the same drawable is reused for the
                // collapsed avatar.
                override fun setResource(resource: Drawable?) {
                    resource?.let {
                        if (it.intrinsicWidth != it.intrinsicHeight) {
                            AvatarUtils.adjustNonSquareAvatar(userBody, avatarImage)
                        }
                        avatarImage?.setImageDrawable(it)
                        collapsedAvatar?.setImageDrawable(it)
                    }
                }
            })

        val userCertText = userBody?.userCert
        certText!!.visibility =
            if (userCertText.isNullOrEmpty()) hiddenVisibility else View.VISIBLE
        certText!!.text = userCertText
        // A null user id becomes an empty string before the current-user check.
        val isSelf = UserUtils.isCurrentUser(userBody?.userId?.toString().orEmpty())
        // Hidden on every bind, whatever isSelf is.
        settingsButton!!.visibility = hiddenVisibility
        followView!!.visibility =
            if (!isSelf && UserUtils.isPersonalUser(userBody)) View.VISIBLE else hiddenVisibility
        // The follow view only gets a user when it is shown, i.e. for someone else's personal
        // account.
        if (!isSelf && UserUtils.isPersonalUser(userBody)) {
            followView!!.userBody = personalBody.userInfo
        }

        val personalDeputy = personalBody.deputyInfo
        // Without deputy info, the rows keep whatever visibility and text they already had.
        if (personalDeputy != null) {
            headerBinding.run {
                tvRepresentativeNo.text = personalDeputy.representativeNo
                // Each row is hidden when its field is null or empty, and the others are
                // unaffected.
                llRepresentativeNo.visibility =
                    if (personalDeputy.representativeNo.isNullOrEmpty()) hiddenVisibility else View.VISIBLE

                tvParty.text = personalDeputy.party
                llParty.visibility =
                    if (personalDeputy.party.isNullOrEmpty()) hiddenVisibility else View.VISIBLE

                tvDelegation.text = personalDeputy.delegation
                llDelegation.visibility =
                    if (personalDeputy.delegation.isNullOrEmpty()) hiddenVisibility else View.VISIBLE

                tvWorkPosition.text = personalDeputy.workPosition
                llWorkPosition.visibility =
                    if (personalDeputy.workPosition.isNullOrEmpty()) hiddenVisibility else View.VISIBLE

                tvWorkAddress.text = personalDeputy.workAddress
                llWorkAddress.visibility =
                    if (personalDeputy.workAddress.isNullOrEmpty()) hiddenVisibility else View.VISIBLE

                tvWorkZipcode.text = personalDeputy.workZipcode
                llWorkZipcode.visibility =
                    if (personalDeputy.workZipcode.isNullOrEmpty()) hiddenVisibility else View.VISIBLE
            }
        }
    }

    private fun bindAndShow(personalBody: PersonalBody) {
        bindPersonalInfo(personalBody)
        showContent()
    }

    /**
     * The tab strip gets drawable k only while expanded with content shown, otherwise l. The pager
     * gets k under the same conditions plus a hidden tab strip, and tab visibility is read at call
     * time. bindPersonalBody hides the tabs after showContent, so the pager's choice can change on
     * the next offset callback.
     */
    private fun updateTabBackground() {
        tabLayout!!.setBackgroundResource(
            if (!collapsed && contentShown) R.drawable.k else R.drawable.l
        )
        viewPager!!.setBackgroundResource(
            if (tabLayout!!.visibility != View.VISIBLE && !collapsed && contentShown) {
                R.drawable.k
            } else {
                R.drawable.l
            }
        )
    }

    override fun onVisible() {
        super.onVisible()
        // The flag is not cleared here, only in onInvisible, so a stale page reloads on each
        // onVisible until it is hidden once.
        if (userStateChanged) {
            loadPersonalInfo(force = true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getLong returns 0 for a missing key, and null arguments give 0 too.
        userId = arguments?.getLong("key_user_id") ?: 0L
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewReady so callbacks stop once the view is gone.
        UserManager.unregister(this)
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        super.onViewReady(savedInstanceState)
        UserManager.register(this)
        // Error and server-message retries reload the profile, while the third handler navigates
        // back.
        stateSwitchLayout!!.run {
            setErrorClickListener { view -> onErrorRetryClick(view) }
            setSvrMsgClickListener { view -> onServerMessageRetryClick(view) }
            h(true) { view -> onStateRetryClick(view) }
        }
        appBarLayout!!.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
            onAppBarOffsetChanged(appBarLayout, offset)
        })
        // The first load starts only after the offset listener and state handlers are in place, so
        // its callbacks find them wired.
        loadPersonalInfo(false)
    }

    override fun switchState(indexState: Int, obj: Any?) {
        super.switchState(indexState, obj)
        stateSwitchLayout!!.q(indexState)
        // State 5 shows a server message, state 4 shows the loaded content
        if (indexState == 5 && obj is Throwable) {
            stateSwitchLayout!!.setSvrMsgContent(obj.message)
        }
        // Loaded content gets the drawable background with light status-bar icons; any other state
        // gets a solid colour and dark icons.
        if (indexState == 4) {
            statusBarBackground?.setBackgroundResource(R.drawable.o)
            stateNotLoaded = false
            updateStatusBar()
        } else {
            statusBarBackground?.setBackgroundColor(getColorCompat(R.color.E))
            stateNotLoaded = true
            updateStatusBar()
        }
    }

    override fun onInvisible() {
        super.onInvisible()
        // Together with onVisible, a login change made while the page is hidden forces one reload
        // when it returns.
        userStateChanged = false
    }

    override fun getLayoutId(): Int {
        return R.layout.L1
    }

    override fun onTabReselected(tab: BetterTabLayout.Tab) {
    }

    override fun onTabSelected(tab: BetterTabLayout.Tab) {
    }

    override fun onTabUnselected(tab: BetterTabLayout.Tab) {
    }

    /**
     * Applies the dark-font choice from stateNotLoaded with headerBackground as the status-bar
     * view, then immediately calls ImmersionBar.destroy for this fragment.
     */
    fun updateStatusBar() {
        immersionBar.statusBarDarkFont(stateNotLoaded)
            .statusBarView(headerBackground)
            .init()
        ImmersionBar.destroy(this)
    }

    /**
     * The pager is rebuilt and the tab listener added on every successful load. The tab strip and
     * its divider are hidden each time, and the share buttons show only when share info is
     * present.
     */
    fun bindPersonalBody(body: PersonalBody) {
        userBody = body.userInfo
        shareBody = body.shareInfo
        bindAndShow(body)
        val pageInfo = body.pageInfo

        // The adapter gets the page info from the response and the userId read in onCreate.
        pagerAdapter = PersonalHomePagerAdapter(childFragmentManager, pageInfo, userId)
        viewPager!!.adapter = pagerAdapter
        tabLayout!!.setupWithViewPager(viewPager)
        tabLayout!!.addOnTabSelectedListener(this)
        tabLayout!!.visibility = hiddenVisibility
        tabDivider!!.visibility = hiddenVisibility

        topShareButton?.visibility = if (shareBody != null) View.VISIBLE else hiddenVisibility
        titleShareButton?.visibility = if (shareBody != null) View.VISIBLE else hiddenVisibility
    }

    /**
     * Success binds the body and then switches to state 4; failure forwards the controller's state
     * and throwable unchanged to switchState.
     */
    private fun loadPersonalInfo(force: Boolean = false) {
        controller.loadFirstPage(
            userId,
            { personalBody ->
                bindPersonalBody(personalBody)
                switchState(4)
            },
            { state, throwable -> switchState(state, throwable) },
        )
    }

    companion object {
        /**
         * Every hide in this fragment uses GONE, so hidden views give up their layout space.
         */
        private const val hiddenVisibility = View.GONE

        @JvmStatic
        fun create(intent: Intent): PersonalHomeFragment {
            return PersonalHomeFragment().also {
                it.arguments = intent.extras
            }
        }
    }

    /**
     * Only a true state marks the page stale; a false callback leaves an earlier true in place.
     */
    override fun userStateChange(userState: Boolean) {
        if (userState) {
            userStateChanged = true
        }
    }


}
