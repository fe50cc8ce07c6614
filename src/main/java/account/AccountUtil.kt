package account

import app.util2.CheckUtils
import cn.daltefen.shrd.bean.UserInfo
import user.session.UserSession

/**
 * Account state used by the one-key login page.
 */
object AccountUtil {

    @JvmStatic
    fun isLogin(): Boolean = UserSession.isUserLoggedIn()

    /** True for a new user, who is sent on to set a nickname. */
    @JvmStatic
    fun isProfileComplete(userInfo: UserInfo?): Boolean = CheckUtils.isNewUser(userInfo)
}
