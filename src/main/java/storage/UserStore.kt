/*
 * Keeps the current user's UserInfo as Gson JSON under one key in the user.prop store. getUserInfo
 * and saveUserInfo lock this object, so reads and writes cannot interleave. setUserInfo and
 * clearUserInfo both go through saveUserInfo.
 */
package storage

import android.text.TextUtils
import prefs.PrefsStore
import cn.daltefen.shrd.bean.UserInfo
import com.google.gson.Gson

object UserStore{
    private const val KEY_USER_INFO = "user_info" // UserInfo
    private const val PREFS_NAME = "user.prop"



    @JvmStatic
    @Synchronized
    fun getUserInfo(): UserInfo? {
        val userInfo =
            PrefsStore.of(PREFS_NAME)
                .getString(KEY_USER_INFO)
        // Both a missing value and the empty string written for a cleared user come back as null.
        return if (TextUtils.isEmpty(userInfo)) {
            null
        } else {
            Gson().fromJson(userInfo, UserInfo::class.java)
        }
    }

    @Synchronized
    fun saveUserInfo(userInfo: UserInfo?) {
        PrefsStore.of(PREFS_NAME)
            .putString(KEY_USER_INFO, if (userInfo == null) "" else Gson().toJson(userInfo), commiting = true)
    }

    @JvmStatic
    fun setUserInfo(userInfo: UserInfo?) {
        saveUserInfo(userInfo)
    }
    @JvmStatic
    fun clearUserInfo() {
        saveUserInfo(null)
    }

}
