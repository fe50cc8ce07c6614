/*
 * Process-wide singleton that runs follow and unfollow requests and keeps a local record of the
 * last confirmed follow state for each user id and type pair. A successful request first updates
 * that record and then tells every still-live listener, so views showing the same user stay in
 * step. Failures change nothing here. Views read the record through getFollowState, which prefers
 * it over the state they were given.
 */
package cn.daltefen.shrd.widget.follow

import app.toast.ToastUtils
import cn.daltefen.shrd.R
import java.lang.ref.WeakReference

/**
 * 关注管理类
 */
class FollowManager {
    companion object {
        fun getInstance(): FollowManager = loadInstance()
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FollowManager()
        }

        private fun loadInstance(): FollowManager {
            return instanceLazy.value
        }
    }

    // 关注状态列表
    // 用于暂时保存关注状态
    private val followStates = ArrayList<Triple<Long, Int, Boolean>>()

    // 关注状态变化监听 weak模式避免内存泄漏
    private val followChangeListeners = ArrayList<WeakReference<FollowChangeListener>>()

    /**
     * 保存关注状态
     */
    private fun saveFollowState(userId: Long, userType: Int, isFollow: Boolean) {
        // Drops any older entry for the same id and type, so the list holds at most one entry per
        // pair and lookups find the latest one.
        followStates.removeAll { triple ->
            triple.first == userId && triple.second == userType
        }
        val triple = Triple(userId, userType, isFollow)
        followStates.add(triple)
    }

    /**
     * 通知关注状态变化
     * @param userId 用户id
     * @param userType 关注类型
     * @param isFollow 关注状态
     */
    private fun notifyFollowChanged(userId: Long, userType: Int, isFollow: Boolean) {
        // Saved before the listeners run, so a listener that calls getFollowState already sees the
        // new value.
        saveFollowState(userId, userType, isFollow)
        followChangeListeners.forEach {
            it.get()?.onFollowChanged(userId, userType, isFollow)
        }
    }

    /**
     * 获取关注状态
     * @param userId 用户id
     * @param userType 关注类型
     * @param isFollow  是否关注
     * @return 关注状态  1:关注 2:取消关注
     */
    fun getFollowState(userId: Long, userType: Int, isFollow: Boolean): Int {
        // A cached entry wins over the caller's flag: with (7, 1, true) stored, getFollowState(7,
        // 1, false) returns 1.
        followStates.forEach {
            if (it.first == userId && it.second == userType) {
                return if (it.third) {
                    1
                } else {
                    2
                }
            }
        }
        return if (!isFollow) {
            2
        } else {
            1
        }
    }

    // 添加关注状态变化监听
    fun addListener(listener: FollowChangeListener) {
        followChangeListeners.add(WeakReference(listener))
    }

    // 移除关注状态变化监听，并清理已回收的引用
    fun removeListener(listener: FollowChangeListener) {
        // Also prunes references whose listener has been collected. Adding the same listener twice
        // creates two entries, and both are removed here.
        followChangeListeners.removeAll { it.get() == null || it.get() === listener }
    }

    // 关注控制器
    private val followController: FollowController by lazy {
        FollowController()
    }

    /**
     * 关注用户
     * @param followUserId 被关注用户id
     * @param userType 关注类型
     */
    fun followUser(followUserId: Long, userType: Int) {
        // The toast and notification happen only on success; on failure the controller has already
        // shown the error.
        followController.followUser(followUserId) {
            if (it) {
                ToastUtils.showToast(R.string.follow_success)
                notifyFollowChanged(followUserId, userType, true)
            }
        }
    }

    /**
     * 取消关注
     * @param followUserId 被关注用户id
     * @param userType 关注类型
     */
    fun unfollowUser(followUserId: Long, userType: Int) {
        followController.unfollowUser(followUserId) {
            if (it) {
                ToastUtils.showToast(R.string.unfollow_success)
                notifyFollowChanged(followUserId, userType, false)
            }
        }
    }
}
