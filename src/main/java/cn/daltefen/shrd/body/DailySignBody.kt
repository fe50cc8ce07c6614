/*
 * Holds the daily sign: abstract text lines and their color, three sizes of boot image each with
 * an md5, the date, the share button color, share and user details, and a discover image. All
 * thirteen properties are immutable and nullable. writeToParcel writes them in constructor order,
 * and Creator.createFromParcel passes its reads to the constructor in that same positional order.
 */
package cn.daltefen.shrd.body

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * 日签：封面图（三种尺寸及其 md5）、摘要文字、日期、分享信息与代表信息。
 */
@Keep
class DailySignBody(
    val abstractInfo: ArrayList<String?>? = null,
    val abstractInfoColor: String? = null,
    val bootImgBig: String? = null,
    val bootImgBigMd5: String? = null,
    val bootImgMid: String? = null,
    val bootImgMidMd5: String? = null,
    val bootImgSmall: String? = null,
    val bootImgSmallMd5: String? = null,
    val dateInfo: DateInfoBody? = null,
    val shareBtnColor: String? = null,
    val shareInfo: ShareBody? = null,
    val userInfo: UserBody? = null,
    val discoverImg: String? = null
) : Body(), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DailySignBody> = Creator()
    }

    override fun describeContents() = 0

    /**
     * The read order in createFromParcel mirrors this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeList(abstractInfo)
        out.writeString(abstractInfoColor)
        out.writeString(bootImgBig)
        out.writeString(bootImgBigMd5)
        out.writeString(bootImgMid)
        out.writeString(bootImgMidMd5)
        out.writeString(bootImgSmall)
        out.writeString(bootImgSmallMd5)
        // writeParcelable records the nested object's class along with its content, and the nested
        // date, share and user bodies must be Parcelable for these calls to compile. A null is
        // written as a marker and read back as null.
        out.writeParcelable(dateInfo, flags)
        out.writeString(shareBtnColor)
        out.writeParcelable(shareInfo, flags)
        out.writeParcelable(userInfo, flags)
        out.writeString(discoverImg)
    }

    class Creator : Parcelable.Creator<DailySignBody> {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        override fun createFromParcel(parcel: Parcel): DailySignBody {
            val loader = DailySignBody::class.java.classLoader
            // The arguments are positional, so the reads must match the order in writeToParcel
            // exactly. The unchecked cast is needed because readArrayList returns an untyped list,
            // and the class loader lets readParcelable find the nested body classes.
            return DailySignBody(
                parcel.readArrayList(loader) as ArrayList<String?>?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(loader),
                parcel.readString(),
                parcel.readParcelable(loader),
                parcel.readParcelable(loader),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DailySignBody?> = arrayOfNulls(size)
    }
}
