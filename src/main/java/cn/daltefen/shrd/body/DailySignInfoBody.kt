/*
 * Wraps today's daily sign, or null when there is none. It parcels that sign as one nested
 * Parcelable, so the whole DailySignBody travels with it.
 */
package cn.daltefen.shrd.body

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * 开屏数据里的日签信息：今天的日签，没有时为空。
 */
@Keep
class DailySignInfoBody(
    val dailySignToday: DailySignBody? = null
) : Body(), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DailySignInfoBody> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(dailySignToday, flags)
    }

    class Creator : Parcelable.Creator<DailySignInfoBody> {
        /**
         * readParcelable uses this class loader to rebuild the nested DailySignBody, and gives
         * null if null was written.
         */
        @Suppress("DEPRECATION")
        override fun createFromParcel(parcel: Parcel) =
            DailySignInfoBody(parcel.readParcelable(DailySignInfoBody::class.java.classLoader))

        override fun newArray(size: Int): Array<DailySignInfoBody?> = arrayOfNulls(size)
    }
}
