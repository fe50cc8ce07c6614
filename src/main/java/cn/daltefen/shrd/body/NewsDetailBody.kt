/*
 * Carries one article's full detail (metadata, nested text content, media, share and node info,
 * and a few mutable interaction fields such as favorite and praiseTimes) and parcels it field by
 * field. writeToParcel fixes a strict sequence that Creator.createFromParcel reads back purely by
 * position, so both must follow the constructor's parameter order. Booleans travel as ints, and
 * nested bodies and lists sit behind a 1/0 presence int. The nested bodies' own creators and
 * writeToParcel methods read and write their parts of the same Parcel in place.
 */
package cn.daltefen.shrd.body

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

import cn.daltefen.shrd.bean.ImageObject

@Keep
@StabilityInferred(parameters = 0)
class NewsDetailBody(
    var closeFrontComment: Boolean = false,
    val contId: Long,
    val createUserName: String?,
    val imageSet: ArrayList<ImageObject>?,
    val interactionNum: String?,
    val name: String?,
    val nodeInfo: NodeBody?,
    var praiseTimes: String?,
    val pubTime: String?,
    val shareInfo: ShareBody?,
    val source: String?,
    val textInfo: NewsContentBody?,
    var userInfo: UserBody?,
    val video: VideoBody?,
    var favorite: Boolean = false,
    val summary: String? = null,
    val voiceInfo: VoiceBody? = null,
    val liveInfo: LiveBody? = null,
    val coverPic: String?,
    val specialChildList: ArrayList<SpecialChildBody>? = null,
    val reply: String?
) : Body(), Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsDetailBody> = Creator()
    }

    class Creator : Parcelable.Creator<NewsDetailBody> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): NewsDetailBody {
            // Arguments are positional and read in write order, so defaulted parameters such as
            // favorite and summary always get parceled values; each boolean comes back true for
            // any non-zero int.
            return NewsDetailBody(
                source.readInt() != 0,
                source.readLong(),
                source.readString(),
                source.readInt().takeIf { it != 0 }?.let {
                    // This is reached only when the image presence flag was non-zero; this int is
                    // the count, so 1 and 3 are followed by three parceled images, and the
                    // nullable results are cast to the non-null list type.
                    source.readInt().let { size ->
                        ArrayList<ImageObject?>(size).apply {
                            repeat(size) {
                                add(source.readParcelable<ImageObject>(NewsDetailBody::class.java.classLoader))
                            }
                        }
                    } as ArrayList<ImageObject>
                },
                source.readString(),
                source.readString(),
                NodeBody.CREATOR.takeIf { source.readInt() != 0 }?.createFromParcel(source),
                source.readString(),
                source.readString(),
                ShareBody.CREATOR.takeIf { source.readInt() != 0 }?.createFromParcel(source),
                source.readString(),
                NewsContentBody.CREATOR.takeIf { source.readInt() != 0 }?.createFromParcel(source),
                source.readParcelable(NewsDetailBody::class.java.classLoader),
                VideoBody.CREATOR.takeIf { source.readInt() != 0 }?.createFromParcel(source),
                source.readInt() != 0,
                source.readString(),
                VoiceBody.CREATOR.takeIf { source.readInt() != 0 }?.createFromParcel(source),
                LiveBody.CREATOR.takeIf { source.readInt() != 0 }?.createFromParcel(source),
                source.readString(),
                source.takeIf { source.readInt() != 0 }?.run {
                    val size = readInt()
                    ArrayList<SpecialChildBody>(size).apply {
                        repeat(size) {
                            add(SpecialChildBody.CREATOR.createFromParcel(this@run))
                        }
                    }
                },
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<out NewsDetailBody?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order defines the format Creator reads positionally, so adding a field means
        // inserting matching write and read steps at the same place in both.
        dest.writeInt(if (closeFrontComment) 1 else 0)
        dest.writeLong(contId)
        dest.writeString(createUserName)
        if (imageSet == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(imageSet.size)
            // Images go through writeParcelable so that each entry carries its class for
            // readParcelable on the reading side.
            imageSet.forEach { dest.writeParcelable(it, flags) }
        }
        dest.writeString(interactionNum)
        dest.writeString(name)
        if (nodeInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            nodeInfo.writeToParcel(dest, flags)
        }
        dest.writeString(praiseTimes)
        dest.writeString(pubTime)
        if (shareInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            shareInfo.writeToParcel(dest, flags)
        }
        dest.writeString(source)
        if (textInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            textInfo.writeToParcel(dest, flags)
        }
        // userInfo is the only nested field without an explicit presence int; writeParcelable
        // records a null itself, and Creator reads it back with readParcelable at this same
        // position.
        dest.writeParcelable(userInfo, flags)
        if (video == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            video.writeToParcel(dest, flags)
        }
        dest.writeInt(if (favorite) 1 else 0)
        dest.writeString(summary)
        if (voiceInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            voiceInfo.writeToParcel(dest, flags)
        }
        if (liveInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            liveInfo.writeToParcel(dest, flags)
        }
        dest.writeString(coverPic)
        if (specialChildList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(specialChildList.size)
            specialChildList.forEach { it.writeToParcel(dest, flags) }
        }
        dest.writeString(reply)
    }
}
