/*
 * Carries an audio item's bit rate, description, duration, size, URL and id, and lets it cross a
 * Parcel. writeToParcel and the CREATOR's createFromParcel handle the six fields in the same
 * order, which is also the constructor's order. Adding, removing or reordering a field means
 * changing all three together, or later values are read from the wrong position.
 */
package cn.daltefen.shrd.body

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class AudioBody(
    val bitRate: Int = 0,
    val desc: String? = null,
    val duration: Number? = null,
    val fileSize: Int = 0,
    val url: String? = null,
    val id: String? = null
) : Body(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(bitRate)
        parcel.writeString(desc)
        // Duration is typed as Number, so it goes through Java serialization and is cast back to
        // Number? when read; a null duration comes back as null.
        parcel.writeSerializable(duration)
        parcel.writeInt(fileSize)
        parcel.writeString(url)
        parcel.writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AudioBody> {
            override fun createFromParcel(parcel: Parcel): AudioBody = AudioBody(
                parcel.readInt(),
                parcel.readString(),
                parcel.readSerializable() as Number?,
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<AudioBody?> = arrayOfNulls(size)
        }
    }
}
