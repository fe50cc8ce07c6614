/*
 * Check-box follow button bound to a UserBody. It hides itself for the signed-in user; otherwise
 * it shows followed or not-followed text and check state, and on tap asks FollowManager to flip
 * the follow. Its state changes only when FollowManager reports a confirmed change to the listener
 * registered while attached. The cached state is re-read on attach and on each new body.
 */
package cn.daltefen.shrd.widget.follow

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.log.AppLogger
import app.rx.ShareGate
import cn.bratetia.android.widget.shape.view.ShapeCheckBox
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.UserBody
import user.session.UserSession

/**
 * 关注按钮
 * 根据userBody 返回的userId 决定关注状态
 */
@SuppressLint("ClickableViewAccessibility")
class FollowShapeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ShapeCheckBox(context, attrs), View.OnClickListener, FollowChangeListener {
    init {
        setOnClickListener(this)
        // Consumes every touch and runs the click listener on release. Because the event never
        // reaches the check box's own handling, the check mark changes only through
        // setFollowState.
        setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                callOnClick()
            }
            true
        }
        // 取消按钮样式
        buttonDrawable = null
        setSingleLine(true)
        maxLines = 1
    }

    // 用户body
    var userBody: UserBody? = null
        set(value) {
            field = value
            value?.let {
                setData(it)
            }
        }

    // 初始化变量
    private var userId = 0L
    private var userType = 0
    private var isFollow = false

    /**
     * 设置关注状态
     */
    private fun setFollowState(isFollow: Boolean) {
        // Keeps the local flag, the bound body, the check mark and the label in step.
        this.isFollow = isFollow
        userBody?.isFollow = isFollow
        isChecked = isFollow
        text = context.getString(if (isFollow) R.string.followed else R.string.follow)
    }

    /**
     * 关注按钮点击
     * @param view
     */
    private fun onFollowClick(view: View?) {
        // userId stays 0 until a body is bound and is reset to 0 for the signed-in user, so taps
        // in those cases do nothing.
        if (userId == 0L) return
        ShareGate.runWhenReady {
            performFollowAction()
        }
    }

    private fun performFollowAction() {
        // Picks the request from the state shown now; the view itself flips only when the
        // manager's success notification arrives.
        if (isFollow) {
            FollowManager.getInstance().unfollowUser(userId, userType)
        } else {
            FollowManager.getInstance().followUser(userId, userType)
        }

    }

    private fun setData(userBody: UserBody) {
        // The current user's own button is hidden and unbound, so no state is written into its body.
        if (UserSession.isCurrentUserId(userBody.userId.toString())) {
            visibility = GONE
            userId = 0L
            return
        } else {
            visibility = VISIBLE
        }
        userId = userBody.userId
        userType = userBody.userType
        isFollow = userBody.isFollow
        // A state cached from a confirmed request overrides the body's flag, so an item rebound
        // later shows the latest result.
        val followState = FollowManager.getInstance().getFollowState(userId, userType, isFollow)
        if (followState != -1) {
            isFollow = followState == 1
        }
        AppLogger.debugFlag("setData , state:$followState")
        setFollowState(isFollow)
    }

    override fun onFollowChanged(userId: Long, userType: Int, isFollow: Boolean) {
        if (userId == this.userId && this.userType == userType) {
            setFollowState(isFollow)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode()) return
        FollowManager.getInstance().addListener(this)
        // Changes made while detached were not delivered, so the cache is read again here.
        val followState = FollowManager.getInstance().getFollowState(userId, userType, isFollow)
        if (followState != -1 && userId != 0L) {
            isFollow = followState == 1
            setFollowState(isFollow)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        FollowManager.getInstance().removeListener(this)
    }

    override fun onClick(view: View?) {
        onFollowClick(view)
    }
}
