/*
 * Parcels one day of sales. The date is written as a string and each nullable number behind an int
 * flag, 0 for null and 1 for a value; the creator reads in the same order.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One day of sales: its date, the baht earned and the number sold.
 */
data class StatsItem(
    @SerializedName("date") val date: String? = null,
    @SerializedName("baht") val baht: Double? = null,
    @SerializedName("count") val count: Int? = null
) : Parcelable {

    // A presence flag precedes each number
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        // For baht 12.5 and a null count, the parcel holds the date, then 1 and 12.5, then 0, and
        // it reads back as the same item.
        if (baht == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(baht) }
        if (count == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(count) }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<StatsItem> {
        override fun createFromParcel(parcel: Parcel) = StatsItem(
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readInt())

        override fun newArray(size: Int): Array<StatsItem?> = arrayOfNulls(size)
    }
}
