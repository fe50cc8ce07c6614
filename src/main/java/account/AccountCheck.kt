package account

import app.util2.CheckUtils
import cn.daltefen.shrd.bean.UserInfo
import cn.daltefen.shrd.lib.network.NetUtils

/**
 * Account checks used by the one-key login flow.
 */
object AccountCheck {

    /** True while a network connection is available. */
    @JvmStatic
    fun isOnline(): Boolean = NetUtils.isNetworkConnected()

    /** A new user is asked to set a nickname after signing in. */
    @JvmStatic
    fun isNeedSetNickName(userInfo: UserInfo?): Boolean = CheckUtils.isNewUser(userInfo)
}
