/*
 * Holds the date of a daily sign: year is an Int that defaults to 0, and month, day and week are
 * nullable strings. They are parcelled in that order.
 */
package cn.daltefen.shrd.body

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * 日签的日期：年为数字，月、日、星期为服务端给出的文字。
 */
@Keep
class DateInfoBody(
    val year: Int = 0,
    val month: String? = null,
    val day: String? = null,
    val week: String? = null
) : Body(), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DateInfoBody> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(year)
        out.writeString(month)
        out.writeString(day)
        out.writeString(week)
    }

    class Creator : Parcelable.Creator<DateInfoBody> {
        /**
         * The three readString calls run left to right, so they fill month, day and week in the
         * order writeToParcel wrote them.
         */
        override fun createFromParcel(parcel: Parcel) =
            DateInfoBody(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<DateInfoBody?> = arrayOfNulls(size)
    }
}
