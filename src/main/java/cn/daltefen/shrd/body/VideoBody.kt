/*
 * Describes one video, with its URL, cover, size, length and encoding figures, as a Body that can
 * be written to and rebuilt from a Parcel. Every constructor parameter has a default, so callers
 * may set only some of them. writeToParcel and createFromParcel walk the ten fields in the same
 * order; adding or moving a field in one without the other shifts every later read.
 */
package cn.daltefen.shrd.body

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class VideoBody(
    val bitRate: Int = 0,
    val coverUrl: String? = null,
    val desc: String? = null,
    val duration: Long = 0L,
    val durationFormat: String? = null,
    val fileSize: Int = 0,
    val height: Int = 0,
    val url: String? = null,
    val videoId: String? = null,
    val width: Int = 0
) : Body(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(bitRate)
        dest.writeString(coverUrl)
        dest.writeString(desc)
        // duration is the only field written as a Long, so the reader must use readLong at this
        // position.
        dest.writeLong(duration)
        dest.writeString(durationFormat)
        dest.writeInt(fileSize)
        dest.writeInt(height)
        dest.writeString(url)
        dest.writeString(videoId)
        dest.writeInt(width)
    }

    companion object CREATOR : Parcelable.Creator<VideoBody> {
        override fun createFromParcel(source: Parcel): VideoBody {
            return VideoBody(
                bitRate = source.readInt(),
                coverUrl = source.readString(),
                desc = source.readString(),
                duration = source.readLong(),
                durationFormat = source.readString(),
                fileSize = source.readInt(),
                height = source.readInt(),
                url = source.readString(),
                videoId = source.readString(),
                width = source.readInt()
            )
        }

        override fun newArray(size: Int): Array<VideoBody?> {
            return arrayOfNulls(size)
        }
    }
}
