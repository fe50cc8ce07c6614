/*
 * Bundles sharing details, several nullable strings such as titles, URLs and pictures, with an
 * optional DateInfoBody. writeToParcel writes the eight strings in declaration order and then a
 * presence flag for dateInfo. Creator.createFromParcel reads them back in exactly that order. The
 * flag lets a null dateInfo survive the round trip without writing any of its fields.
 */
package cn.daltefen.shrd.body

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
class ShareBody(
    val nodeName: String? = null,
    val qrCodeShareUrl: String? = null,
    val sharePic: String? = null,
    val shareUrl: String? = null,
    val subTitle: String? = null,
    val summary: String? = null,
    val title: String? = null,
    val coverPic: String? = null,
    val dateInfo: DateInfoBody? = null
) : Body(), Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ShareBody> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(nodeName)
        out.writeString(qrCodeShareUrl)
        out.writeString(sharePic)
        out.writeString(shareUrl)
        out.writeString(subTitle)
        out.writeString(summary)
        out.writeString(title)
        out.writeString(coverPic)
        // An int marker comes before the nested object: 0 means null and nothing follows, and 1
        // means DateInfoBody's own fields follow.
        if (dateInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            dateInfo.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<ShareBody> {
        override fun createFromParcel(parcel: Parcel): ShareBody {
            // Reads the strings in the order writeToParcel wrote them; readString returns null for
            // a null that writeString wrote.
            val nodeName = parcel.readString()
            val qrCodeShareUrl = parcel.readString()
            val sharePic = parcel.readString()
            val shareUrl = parcel.readString()
            val subTitle = parcel.readString()
            val summary = parcel.readString()
            val title = parcel.readString()
            val coverPic = parcel.readString()
            val dateInfo =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    DateInfoBody.CREATOR.createFromParcel(parcel)
                }
            return ShareBody(
                nodeName,
                qrCodeShareUrl,
                sharePic,
                shareUrl,
                subTitle,
                summary,
                title,
                coverPic,
                dateInfo
            )
        }

        override fun newArray(size: Int): Array<ShareBody?> = arrayOfNulls(size)
    }
}
