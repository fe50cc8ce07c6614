/*
 * Describes a node with a list of cards and a flag that tells whether more exist, and makes it
 * Parcelable. The list and nodeInfo each come after a 0/1 presence marker, and the list also after
 * its size. This keeps a null list and an empty list distinct after a round trip.
 */
package cn.daltefen.shrd.body

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

import java.util.ArrayList

@Keep
@StabilityInferred(parameters = 0)
class SpecialChildBody(
    val contList: ArrayList<CardBody>? = null,
    val hasMore: Boolean = false,
    val nodeInfo: NodeBody?
) : Body(), Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SpecialChildBody> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (contList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Writing the size before the items lets the reader preallocate and loop exactly that
            // many times; for example, two cards are written as 1, 2, card, card.
            out.writeInt(contList.size)
            // Inside the loop, the name contList refers to the current CardBody, not to the list.
            for (contList in contList) {
                contList.writeToParcel(out, flags)
            }
        }
        // The boolean is written as an int, 1 for true; the reader treats any nonzero value as
        // true.
        out.writeInt(if (hasMore) 1 else 0)
        if (nodeInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            nodeInfo.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<SpecialChildBody> {
        override fun createFromParcel(parcel: Parcel): SpecialChildBody {
            val contList: ArrayList<CardBody>? =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    ArrayList<CardBody>(size).apply {
                        repeat(size) {
                            add(CardBody.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            val hasMore = parcel.readInt() != 0
            val nodeInfo: NodeBody? =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    NodeBody.CREATOR.createFromParcel(parcel)
                }
            return SpecialChildBody(contList, hasMore, nodeInfo)
        }

        override fun newArray(size: Int): Array<SpecialChildBody?> = arrayOfNulls(size)
    }
}
