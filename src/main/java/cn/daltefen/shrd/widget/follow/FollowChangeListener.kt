package cn.daltefen.shrd.widget.follow

/** Hears a user's follow state change (a user is its id and type), from FollowManager. */
interface FollowChangeListener {
    fun onFollowChanged(userId: Long, userType: Int, isFollow: Boolean)
}
