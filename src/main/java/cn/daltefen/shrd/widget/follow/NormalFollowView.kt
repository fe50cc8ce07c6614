/*
 * Follow button drawn from an inflated layout whose text view switches background, text color and
 * label between followed and not-followed looks, with the resources taken from XML attributes.
 * Binding a UserBody hides the view for the signed-in user; otherwise it shows the state, and
 * FollowManager's cached result takes precedence over the body's flag. A tap asks FollowManager to
 * follow or unfollow. The look changes only when FollowManager reports a confirmed change to this
 * view, which listens only while attached.
 */
package cn.daltefen.shrd.widget.follow

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.log.AppLogger
import app.rx.ShareGate
import cn.daltefen.shrd.R
import cn.daltefen.shrd.body.UserBody
import cn.daltefen.shrd.databinding.LayoutNormalFollowBinding
import user.session.UserSession

/**
 * 关注按钮
 * 根据userBody 返回的userId 决定关注状态
 */
class NormalFollowView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), View.OnClickListener, FollowChangeListener {
    private val binding = LayoutNormalFollowBinding.inflate(LayoutInflater.from(context), this)
    private var followedBackgroundRes: Int = 0
    private var unfollowedBackgroundRes: Int = 0
    private var followedTextColorRes: Int = 0
    private var unfollowedTextColorRes: Int = 0

    init {
        setOnClickListener(this)
        // Missing attributes fall back to the default followed and unfollowed backgrounds, with
        // follow_text as the text color in both states. The typed array is recycled once read.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.NormalFollowView)
        followedBackgroundRes = ta.getResourceId(R.styleable.NormalFollowView_followedBackground, R.drawable.bg_followed)
        unfollowedBackgroundRes = ta.getResourceId(R.styleable.NormalFollowView_followBackground, R.drawable.bg_unfollowed)
        followedTextColorRes = ta.getResourceId(R.styleable.NormalFollowView_followedTextColor, R.color.follow_text)
        unfollowedTextColorRes = ta.getResourceId(R.styleable.NormalFollowView_followTextColor, R.color.follow_text)
        ta.recycle()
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
    private fun updateFollowState(isFollow: Boolean) {
        // Writes the flag back into the bound body too, so the same object carries the new state.
        this.isFollow = isFollow
        userBody?.isFollow = isFollow
        // 设置背景
        binding.tvFollow.setBackgroundResource(if (isFollow) followedBackgroundRes else unfollowedBackgroundRes)
        // 设置字体颜色
        binding.tvFollow.setTextColor(
            ContextCompat.getColor(
                context,
                if (isFollow) followedTextColorRes else unfollowedTextColorRes
            )
        )
        binding.tvFollow.text = context.getString(if (isFollow) R.string.followed else R.string.follow)
    }

    /**
     * 关注按钮点击
     * @param view
     */
    private fun onFollowClick(view: View?) {
        // A zero id means no body is bound yet or this is the signed-in user's own button, so the
        // tap is ignored.
        if (userId == 0L) return
        // The request is handed to ShareGate.runWhenReady rather than sent at once.
        ShareGate.runWhenReady {
            performFollowAction()
        }
    }

    private fun performFollowAction() {
        // Chooses by the state shown now; the view changes only when the success notification
        // comes back.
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
        val followState = FollowManager.getInstance().getFollowState(userId, userType, isFollow)
        if (followState != -1) {
            isFollow = followState == 1
        }
        AppLogger.debugFlag("setData , state:$followState")
        updateFollowState(isFollow)
    }

    override fun onFollowChanged(userId: Long, userType: Int, isFollow: Boolean) {
        // Both id and type must match, so the same id under another type is ignored.
        if (userId == this.userId && this.userType == userType) {
            updateFollowState(isFollow)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode()) return
        FollowManager.getInstance().addListener(this)
        // Re-reads the cache because changes made while detached were not delivered; this is
        // skipped when nothing is bound.
        val followState = FollowManager.getInstance().getFollowState(userId, userType, isFollow)
        if (followState != -1 && userId != 0L) {
            isFollow = followState == 1
            updateFollowState(isFollow)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unregistering also prunes listeners that have been collected.
        FollowManager.getInstance().removeListener(this)
    }

    override fun onClick(view: View?) {
        onFollowClick(view)
    }
}
