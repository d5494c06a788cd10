/*
 * Holds a report's type, message, description and url as Gson-mapped strings and parcels them as
 * four strings in declaration order. The first three are var and can change after creation, while
 * url is fixed.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReportState(
    @SerializedName("type")
    var type: String? = null,

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("url")
    val url: String? = null

) : Parcelable {
    /**
     * writeString accepts null and readString returns it back, so no presence flags are needed
     * here.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(message)
        out.writeString(description)
        out.writeString(url)

    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReportState> {
            override fun newArray(size: Int) = arrayOfNulls<ReportState>(size)

            // The reads must match the write order above, so a new field has to be added in the
            // same position in both places.
            override fun createFromParcel(parcel: Parcel) = ReportState(
                type = parcel.readString(),
                message = parcel.readString(),
                description = parcel.readString(),
                url = parcel.readString())

        }
    }
}
