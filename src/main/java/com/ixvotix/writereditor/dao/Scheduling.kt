/*
 * Describes a schedule window with start and end date-time strings and an optional Frequency,
 * mapped from snake_case JSON keys. It is parcelled as end, then start, then a flagged Frequency,
 * and CREATOR reads the values back in that same order.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Scheduling(
    @SerializedName("end_date_time")
    val endDateTime: String? = null,

    @SerializedName("start_date_time")
    val startDateTime: String? = null,

    @SerializedName("frequency")
    val frequency: Frequency? = null
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(endDateTime)
        out.writeString(startDateTime)

        // A 0 marks a null frequency; a 1 comes before Frequency's own written fields, which
        // Frequency.CREATOR then reads.
        if (frequency == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            frequency.writeToParcel(out, flags)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Scheduling> {
            override fun newArray(size: Int) = arrayOfNulls<Scheduling>(size)

            // endDateTime is read first because writeToParcel writes it before startDateTime.
            override fun createFromParcel(parcel: Parcel) = Scheduling(
                endDateTime = parcel.readString(),
                startDateTime = parcel.readString(),
                frequency = if (parcel.readInt() == 0) null else Frequency.CREATOR.createFromParcel(
                    parcel))

        }
    }
}
