package cn.daltefen.shrd.body

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * The record that the perform-duties page opens with (passed as a Parcelable); it carries no
 * fields that its callers read.
 */
@Keep
class FulfillingDutiesBody : Body(), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FulfillingDutiesBody> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = Unit

    class Creator : Parcelable.Creator<FulfillingDutiesBody> {
        override fun createFromParcel(parcel: Parcel) = FulfillingDutiesBody()

        override fun newArray(size: Int): Array<FulfillingDutiesBody?> = arrayOfNulls(size)
    }
}
