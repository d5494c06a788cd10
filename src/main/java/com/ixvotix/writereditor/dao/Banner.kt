/*
 * Describes a banner read from JSON by Gson and passed between Android components as a Parcelable.
 * Each nullable Int or Boolean is written as a flag int, 0 for null and 1 for present, followed by
 * the value if there is one. Booleans are stored as 1 or 0. The nested scheduling object follows
 * its own flag in its own format. createFromParcel reads in the constructor's argument order,
 * which must match the write order exactly, or every later field is read out of position.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Banner(
		@SerializedName("url") var url: String? = null,
		@SerializedName("height") val viewHeight: Int? = null,
		@SerializedName("percentage_height") val viewHeightByPercentage: Int? = null,
		@SerializedName("minimum_require") val minimumRequire: String? = null,
		@SerializedName("in_app_webview") val inAppWebview: Boolean? = null,
		@SerializedName("auth_require") val authRequire: Boolean? = null,
		@SerializedName("enable") var enable: Boolean? = null,
		@SerializedName("scheduling") val scheduling: BannerScheduling? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        // Each nullable value is preceded by a presence flag
        val height = viewHeight
        // For example, a viewHeight of 120 writes 1 and then 120, while null writes only 0.
        if (height == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(height)
        }
        val heightByPercentage = viewHeightByPercentage
        if (heightByPercentage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(heightByPercentage)
        }
        parcel.writeString(minimumRequire)
        val webview = inAppWebview
        if (webview == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // true becomes 1 and false becomes 0. On reading, any nonzero value maps back to true.
            parcel.writeInt(if (webview) 1 else 0)
        }
        val auth = authRequire
        if (auth == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (auth) 1 else 0)
        }
        val enabled = enable
        if (enabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (enabled) 1 else 0)
        }
        val bannerScheduling = scheduling
        if (bannerScheduling == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // This hands off to BannerScheduling, which writes its two strings with no flags of
            // its own.
            bannerScheduling.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Banner> {
        override fun createFromParcel(parcel: Parcel): Banner {
            // Kotlin evaluates arguments left to right, so each flag read is followed at once by
            // its value read. This keeps the parcel position in step with writeToParcel. A flag of
            // 0 skips the value read entirely.
            return Banner(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() != 0) BannerScheduling.CREATOR.createFromParcel(parcel) else null)
        }

        override fun newArray(size: Int): Array<Banner?> {
            return arrayOfNulls(size)
        }
    }
}
