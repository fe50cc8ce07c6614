/*
 * Holds a voice flag and an image source as a Parcelable Body, with writeToParcel and
 * createFromParcel agreeing on order: flag first, then image source.
 */
package cn.daltefen.shrd.body

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class VoiceBody(
    val hasVoice: Boolean,
    val imgSrc: String?,
) : Body(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (hasVoice) 1 else 0)
        dest.writeString(imgSrc)
    }

    companion object CREATOR : Parcelable.Creator<VoiceBody> {
        override fun createFromParcel(source: Parcel): VoiceBody {
            // Arguments are positional, so the int flag read first maps to hasVoice, with non-zero
            // meaning true.
            return VoiceBody(
                source.readInt() != 0, source.readString()
            )
        }

        override fun newArray(size: Int): Array<VoiceBody?> {
            return arrayOfNulls(size)
        }
    }
}
