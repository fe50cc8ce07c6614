/*
 * Holds a user's profile fields as mutable properties and makes them Parcelable. writeToParcel
 * writes pic, userCert, userId, userIntro, sname, userType, name and isFollow in that order.
 * Creator.createFromParcel reads the same sequence to rebuild an instance. The class is open and
 * can be subclassed.
 */
package cn.daltefen.shrd.body

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
open class UserBody(
    /**
     * 用户头像
     */
    var pic: String? = null,
    /**
     * 证书
     */
    var userCert: String? = null,
    /**
     * 用户 id
     */
    var userId: Long = 0L,
    /**
     * 用户个人简介
     */
    var userIntro: String? = null,
    /**
     * 用户昵称
     */
    var sname: String? = null,
    /**
     * 用户类型
     */
    var userType: Int = 0,
    /**
     * 实名认证的名字
     */
    var name: String? = null,
    /**
     * 用户是否被关注
     */
    var isFollow: Boolean = false
) : Body(), Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UserBody> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(pic)
        out.writeString(userCert)
        // userId is a Long and must be paired with readLong; reading it as an int would misalign
        // every later field.
        out.writeLong(userId)
        out.writeString(userIntro)
        out.writeString(sname)
        out.writeInt(userType)
        out.writeString(name)
        // isFollow is written as 1 or 0, and createFromParcel maps any nonzero int back to true.
        out.writeInt(if (isFollow) 1 else 0)
    }

    class Creator : Parcelable.Creator<UserBody> {
        override fun createFromParcel(parcel: Parcel): UserBody {
            val pic = parcel.readString()
            val userCert = parcel.readString()
            val userId = parcel.readLong()
            val userIntro = parcel.readString()
            val sname = parcel.readString()
            val userType = parcel.readInt()
            val name = parcel.readString()
            val isFollow = parcel.readInt() != 0
            return UserBody(
                pic,
                userCert,
                userId,
                userIntro,
                sname,
                userType,
                name,
                isFollow
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, as the Parcelable contract
         * expects.
         */
        override fun newArray(size: Int): Array<UserBody?> = arrayOfNulls(size)
    }
}
