package prefs

import cn.daltefen.shrd.bean.UserInfo
import storage.UserStore

/**
 * Reads the signed-in user stored on the device.
 */
object UserPreferencesUtil {

    @JvmStatic
    fun readUserInfo(): UserInfo? = UserStore.getUserInfo()
}
