/*
 * Holds the start and end date-time strings of a banner schedule, as Gson maps them from JSON, and
 * carries them through a Parcel. The strings are written end first, then start, and
 * createFromParcel reads them back in that same order into the matching constructor slots.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BannerScheduling(
		@SerializedName("end_date_time")  val endDateTime: String? = null,
		@SerializedName("start_date_time") val startDateTime: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(endDateTime)
        parcel.writeString(startDateTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BannerScheduling> {
        override fun createFromParcel(parcel: Parcel): BannerScheduling {
            return BannerScheduling(
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<BannerScheduling?> {
            return arrayOfNulls(size)
        }
    }
}
