/*
 * Represents a comment with its nested replies, the card it refers to, and its author and quoted
 * user, and flattens the whole tree into a Parcel. writeToParcel and createFromParcel must visit
 * the fields in exactly the same order. The nullable reply list and the card are each preceded by
 * a 0 or 1 presence flag, while the two users use Parcel's own parcelable encoding. Replies are
 * written recursively, so the stream holds the reply tree depth first.
 */
package cn.daltefen.shrd.body

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 评论
 */
@Keep
data class CommentBody(
    var childList: ArrayList<CommentBody>? = null,
    val childNum: String? = null,
    val commentId: Long = 0L,
    val contObject: CardBody? = null,
    val content: String? = null,
    val objectType: Int = 0,
    val parentId: String? = null,
    var praiseTimes: String? = null,
    val pubTime: String? = null,
    val quoteUserInfo: UserBody?,
    val userInfo: UserBody?,
    val objId: Long
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 0 flag means null. A 1 flag is followed by the count and then the replies, so an empty
        // list (1, 0) stays distinct from null.
        if (childList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(childList!!.size)
            // Each reply writes its full record inline, including its own replies.
            childList!!.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeString(childNum)
        parcel.writeLong(commentId)
        if (contObject == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // CardBody writes only a marker, so the card's content is not carried across.
            contObject.writeToParcel(parcel, flags)
        }
        parcel.writeString(content)
        parcel.writeInt(objectType)
        parcel.writeString(parentId)
        parcel.writeString(praiseTimes)
        parcel.writeString(pubTime)
        parcel.writeParcelable(quoteUserInfo, flags)
        parcel.writeParcelable(userInfo, flags)
        parcel.writeLong(objId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CommentBody> {
            override fun createFromParcel(parcel: Parcel): CommentBody {
                val childList: ArrayList<CommentBody>?
                if (parcel.readInt() == 0) {
                    childList = null
                } else {
                    childList = arrayListOf()
                    // The count is read once, when the range is built and before any child is
                    // read, so the loop runs exactly that many times.
                    for (i in 0 until parcel.readInt()) {
                        // Recurses into this same creator. A comment with two replies has 1, 2 in
                        // the stream, followed by two complete records.
                        childList.add(createFromParcel(parcel))
                    }
                }
                val childNum = parcel.readString()
                val commentId = parcel.readLong()
                val contObject: CardBody? = if (parcel.readInt() == 0) {
                    null
                } else {
                    CardBody.CREATOR.createFromParcel(parcel)
                }
                val content = parcel.readString()
                val objectType = parcel.readInt()
                val parentId = parcel.readString()
                val praiseTimes = parcel.readString()
                val pubTime = parcel.readString()
                // This class's loader is used to find UserBody while reading.
                val quoteUserInfo =
                    parcel.readParcelable<UserBody>(CommentBody::class.java.classLoader)
                val userInfo = parcel.readParcelable<UserBody>(CommentBody::class.java.classLoader)
                val objId = parcel.readLong()
                return CommentBody(
                    childList,
                    childNum,
                    commentId,
                    contObject,
                    content,
                    objectType,
                    parentId,
                    praiseTimes,
                    pubTime,
                    quoteUserInfo,
                    userInfo,
                    objId
                )
            }

            override fun newArray(size: Int): Array<CommentBody?> {
                return arrayOfNulls(size)
            }
        }
    }
}
