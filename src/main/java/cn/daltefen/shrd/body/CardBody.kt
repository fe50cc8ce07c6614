/*
 * Describes one content card: its text, media, share, sign and watermark data, its user and node,
 * nested card lists and display flags. The class takes no constructor arguments, and each field
 * starts at null, zero or false; only the var fields can be reassigned afterwards. Parcelling
 * keeps none of these values. A card sent through a Parcel, including one held by a CommentBody,
 * arrives as a fresh default instance.
 */
package cn.daltefen.shrd.body

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class CardBody : Body(), Parcelable {
    val title: String? = null
    val summary: String? = null
    val interactionNum: String? = null
    val type: Int = 0
    val seq: Int = 0
    val interactionId: Int = 0
    var link: String? = null
    val pic: String? = null
    val video: VideoBody? = null
    val shareInfo: ShareBody? = null
    val dailySign: DailySignBody? = null
    val miniProgramId: Int = 0
    val miniProgramNeedAlert: Int = 0
    val miniProgramLink: String? = null
    val waterMark: WaterMarkBody? = null
    var contId: Long = 0L
    var userInfo: UserBody? = null
    var userList: ArrayList<UserBody>? = null
    val pubTime: String? = null
    val isFinish: Boolean = false
    val portalUserId: Int = 0
    val content: String? = null
    val knowledgeTop: Boolean = false
    val knowledgeNew: Boolean = false
    var name: String? = null
    val cornerLabelDesc: String? = null
    val praiseTimes: String? = null
    val nodeInfo: NodeBody? = null
    var childList: ArrayList<CardBody>? = null
    val workCycleList: ArrayList<CardBody>? = null
    val draftRegulationList: ArrayList<CardBody>? = null
    var lastIndex: Boolean = false

    /**
     * 搜索作者
     */
    var searchRenBody: SearchRenBody? = null
    var cardMode: Int = 0
    var forwardType: Int = 0

    /**
     * No special objects such as file descriptors are written, so the flags are 0.
     */
    override fun describeContents(): Int = 0

    // Only a marker is parcelled; the fields are not carried over
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CardBody> {
            override fun createFromParcel(parcel: Parcel): CardBody {
                // Consumes the single marker int written by writeToParcel, which keeps the parcel
                // position aligned for whatever follows, for example the rest of a CommentBody's
                // fields.
                parcel.readInt()
                // Every field takes its default here, so title, link, childList and the rest are
                // null, zero or false after a round trip.
                return CardBody()
            }

            override fun newArray(size: Int): Array<CardBody?> {
                return arrayOfNulls(size)
            }
        }
    }
}
