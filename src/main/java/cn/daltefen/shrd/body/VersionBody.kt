/*
 * Holds version-update details as a Body and makes them Parcelable, so writeToParcel and
 * CREATOR.createFromParcel must keep the same field order: download address, forced-upgrade flag,
 * update info, update version, version name.
 */
package cn.daltefen.shrd.body

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class VersionBody(
    val downloadAddress: String?,
    val forcedUpgrade: Boolean = false,
    val updateInfo: String?,
    val updateVersion: String?,
    val versionName: String?
) : Body(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(downloadAddress)
        // The flag is stored as an int, 1 for true and 0 for false; createFromParcel maps any
        // non-zero value back to true.
        dest.writeInt(if (forcedUpgrade) 1 else 0)
        dest.writeString(updateInfo)
        dest.writeString(updateVersion)
        dest.writeString(versionName)
    }

    companion object CREATOR : Parcelable.Creator<VersionBody> {
        override fun createFromParcel(source: Parcel): VersionBody {
            return VersionBody(
                downloadAddress = source.readString(),
                forcedUpgrade = source.readInt() != 0,
                updateInfo = source.readString(),
                updateVersion = source.readString(),
                versionName = source.readString()
            )
        }

        override fun newArray(size: Int): Array<VersionBody?> {
            return arrayOfNulls(size)
        }
    }
}
