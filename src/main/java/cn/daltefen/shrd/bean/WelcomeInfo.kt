/*
 * Parcelable data holder: writeToParcel writes the fields in constructor order and Creator reads
 * them back in that same order, so both must change together. Nullable nested bodies are written
 * as an int marker, 0 for null or 1 followed by the body, while bootAd goes through
 * writeParcelable.
 */
package cn.daltefen.shrd.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import cn.daltefen.shrd.body.DailySignInfoBody
import cn.daltefen.shrd.body.VersionBody

@Keep
@StabilityInferred(parameters = 0)
class WelcomeInfo(
  var aboutUs: String? = null,
  var blackAndWhiteMode: Int,
  var bootAd: BootAd? = null,
  var dailySignInfo: DailySignInfoBody? = null,
  var privacyPolicyUrl: String? = null,
  val userAgreementUrl: String? = null,
  var androidVersion: VersionBody? = null
) : BaseInfo() {

  override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
    writeString(aboutUs)
    writeInt(blackAndWhiteMode)
    writeParcelable(bootAd, flags)
    // Example: with dailySignInfo null, only 0 is written, and createFromParcel reads 0 and passes
    // null without reading a body.
    val signInfo = dailySignInfo
    if (signInfo == null) {
      writeInt(0)
    } else {
      writeInt(1)
      signInfo.writeToParcel(this, flags)
    }
    writeString(privacyPolicyUrl)
    writeString(userAgreementUrl)
    val version = androidVersion
    if (version == null) {
      writeInt(0)
    } else {
      writeInt(1)
      version.writeToParcel(this, flags)
    }
  }

  companion object {
    /**
     * Android looks up this static CREATOR field to rebuild instances from a parcel.
     */
    @JvmField
    @Suppress("unused")
    val CREATOR: Parcelable.Creator<WelcomeInfo> = Creator()
  }

  class Creator : Parcelable.Creator<WelcomeInfo> {
    override fun createFromParcel(parcel: Parcel) = with(parcel) {
      WelcomeInfo(
        readString(),
        readInt(),
        readParcelable(WelcomeInfo::class.java.classLoader),
        if (readInt() == 0) null else DailySignInfoBody.CREATOR.createFromParcel(parcel),
        readString(),
        readString(),
        if (readInt() == 0) null else VersionBody.CREATOR.createFromParcel(parcel),
      )
    }

    override fun newArray(size: Int): Array<WelcomeInfo?> {
      return arrayOfNulls(size)
    }
  }
}
