/*
 * Carries an article's text with optional audio, image and video lists and moves it through an
 * Android Parcel. writeToParcel and Creator.createFromParcel must mirror each other exactly: the
 * content string first, then for each list a 1/0 presence int and, when present, a size followed
 * by the elements. Audio and video items are written with their own writeToParcel and read back
 * through their CREATOR with no per-item header. Images instead go through
 * writeParcelable/readParcelable, which record and resolve each element's class.
 */
package cn.daltefen.shrd.body

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

import cn.daltefen.shrd.bean.ImageObject

@Keep
@StabilityInferred(parameters = 0)
class NewsContentBody(
    val content: String?,
    val audios: ArrayList<AudioBody>?,
    val images: ArrayList<ImageObject>?,
    val videos: ArrayList<VideoBody>?
) : Body(), Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsContentBody> = Creator()
    }

    class Creator : Parcelable.Creator<NewsContentBody> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): NewsContentBody {
            return NewsContentBody(
                source.readString(),
                source.readInt().takeIf { it != 0 }?.let {
                    // This is reached only when the presence flag was non-zero; this int is the
                    // element count, so flag 1 and size 2 are followed by two audio records, while
                    // flag 0 yields a null list.
                    source.readInt().let { size ->
                        ArrayList<AudioBody>(size).apply {
                            repeat(size) {
                                add(AudioBody.CREATOR.createFromParcel(source))
                            }
                        }
                    }
                },
                source.readInt().takeIf { it != 0 }?.let {
                    source.readInt().let { size ->
                        ArrayList<ImageObject?>(size).apply {
                            repeat(size) {
                                // readParcelable returns nullable elements, so the list is built
                                // as ArrayList<ImageObject?> and then cast to the non-null type
                                // without checking entries.
                                add(source.readParcelable<ImageObject>(NewsContentBody::class.java.classLoader))
                            }
                        }
                    } as ArrayList<ImageObject>
                },
                source.readInt().takeIf { it != 0 }?.let {
                    source.readInt().let { size ->
                        ArrayList<VideoBody>(size).apply {
                            repeat(size) {
                                add(VideoBody.CREATOR.createFromParcel(source))
                            }
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<out NewsContentBody?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the format Creator reads positionally; reordering either side shifts
     * every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(content)
        if (audios == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(audios.size)
            audios.forEach { it.writeToParcel(dest, flags) }
        }
        if (images == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(images.size)
            images.forEach { dest.writeParcelable(it, flags) }
        }
        if (videos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(videos.size)
            videos.forEach { it.writeToParcel(dest, flags) }
        }
    }
}
