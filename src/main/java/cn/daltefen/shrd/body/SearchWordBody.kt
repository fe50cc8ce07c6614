/*
 * Represents one search word with its ranking and a remark, and makes it Parcelable. writeToParcel
 * and Creator.createFromParcel must use the same field order: an int, then two strings.
 */
package cn.daltefen.shrd.body

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
class SearchWordBody(
    val ranking: Int = 0,
    var remark: String? = null,
    var word: String? = null
) : Body(), Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SearchWordBody> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // This order is the parcel format: ranking, remark, word. Changing it requires the same
        // change in createFromParcel.
        out.writeInt(ranking)
        out.writeString(remark)
        out.writeString(word)
    }

    class Creator : Parcelable.Creator<SearchWordBody> {
        override fun createFromParcel(parcel: Parcel): SearchWordBody {
            val ranking = parcel.readInt()
            val remark = parcel.readString()
            val word = parcel.readString()
            return SearchWordBody(ranking, remark, word)
        }

        override fun newArray(size: Int): Array<SearchWordBody?> = arrayOfNulls(size)
    }
}
