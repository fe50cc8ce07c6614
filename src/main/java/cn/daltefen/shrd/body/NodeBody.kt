package cn.daltefen.shrd.body

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "table_home_node")
@StabilityInferred(parameters = 0)
class NodeBody : Body(), Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NodeBody> = Creator()
    }

    class Creator : Parcelable.Creator<NodeBody> {
        override fun createFromParcel(source: Parcel): NodeBody {
            // Reading the marker keeps the Parcel position in step with the one int writeToParcel
            // wrote, so later fields of an enclosing parcel still line up.
            source.readInt()
            return NodeBody()
        }

        override fun newArray(size: Int): Array<out NodeBody?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * With autoGenerate, an id of 0 lets Room assign the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    @ColumnInfo(defaultValue = "")
    var desc: String = ""
    var forwardType: Int = 0
    @ColumnInfo(defaultValue = "")
    var name: String = ""
    var nodeId: Long = 0
    var nodeType: Int = 0
    @ColumnInfo(defaultValue = "")
    var pic: String = ""
    var sequence: Int = 0
    @Ignore
    var childList: ArrayList<NodeBody> = arrayListOf()
    var isShow: Boolean = true

    override fun describeContents(): Int {
        return 0
    }

    // Only a marker is parceled; the fields are not written.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
