package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * How often a scheduled dialog comes back: once only, or again after the given hours.
 */
data class Frequency(
    @SerializedName("is_once") val isOnce: Boolean? = null,
    @SerializedName("hour") val hour: Int? = null
) : Parcelable {

    // A presence flag precedes each value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (isOnce == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (isOnce) 1 else 0) }
        if (hour == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(hour) }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Frequency> {
        override fun createFromParcel(parcel: Parcel) = Frequency(
            if (parcel.readInt() == 0) null else parcel.readInt() == 1,
            if (parcel.readInt() == 0) null else parcel.readInt())

        override fun newArray(size: Int): Array<Frequency?> = arrayOfNulls(size)
    }
}
