package util

import cn.daltefen.shrd.body.UserBody
import user.session.UserSession

/**
 * User kinds by userType: 1 is a personal (verified) user, 2 an official account, shown as a
 * deputy's account (人大号).
 */
object UserUtils {

    @JvmStatic
    fun isCurrentUser(userId: String?): Boolean = UserSession.isCurrentUserId(userId)

    @JvmStatic
    fun isPersonalUser(userBody: UserBody?): Boolean = userBody?.userType == 1

    @JvmStatic
    fun isDeputyAccount(userBody: UserBody?): Boolean = userBody?.userType == 2
}
