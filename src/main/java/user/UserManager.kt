package user

import cn.daltefen.shrd.bean.UserInfo
import user.session.UserSession

/**
 * The signed-in user, for pages written against this name; everything goes through UserSession.
 */
object UserManager {

    /**
     * Told when a user logs in (true) or out (false).
     */
    interface Listener : UserSession.StateListener

    interface UserStateListener : UserSession.StateListener

    @JvmStatic
    fun getUserInfo(): UserInfo? = UserSession.getCurrentUser()

    @JvmStatic
    fun isLoggedIn(): Boolean = UserSession.isUserLoggedIn()

    /**
     * Stores the user as the signed-in one; a user without id or token is refused. The same user
     * again only refreshes the stored data.
     */
    @JvmStatic
    fun saveUser(userInfo: UserInfo?) = UserSession.saveUser(userInfo)

    @JvmStatic
    fun save(userInfo: UserInfo?) = saveUser(userInfo)

    @JvmStatic
    fun updateUser(userInfo: UserInfo?) = saveUser(userInfo)

    @JvmStatic
    fun clearUser() = UserSession.logout()

    @JvmStatic
    fun addListener(listener: UserSession.StateListener) = UserSession.registerStateListener(listener)

    @JvmStatic
    fun removeListener(listener: UserSession.StateListener) = UserSession.unregisterStateListener(listener)

    @JvmStatic
    fun register(listener: UserSession.StateListener) = addListener(listener)

    @JvmStatic
    fun unregister(listener: UserSession.StateListener) = removeListener(listener)
}
