/*
 * Holds the URL of a live stream and parcels it as a single nullable string, so writeString and
 * readString line up with the one field.
 */
package cn.daltefen.shrd.body

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * 直播信息：直播流地址。
 */
@Keep
class LiveBody(
    val liveUrl: String? = null
) : Body(), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveBody> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(liveUrl)
    }

    class Creator : Parcelable.Creator<LiveBody> {
        /**
         * readString returns null wherever null was written.
         */
        override fun createFromParcel(parcel: Parcel) = LiveBody(parcel.readString())

        override fun newArray(size: Int): Array<LiveBody?> = arrayOfNulls(size)
    }
}
