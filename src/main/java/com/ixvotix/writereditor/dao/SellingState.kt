/*
 * Wraps a nullable selling flag mapped from JSON and parcels it as one or two ints, so null, true
 * and false all survive the round trip.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SellingState(
    @SerializedName("selling")
    val selling: Boolean? = null
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        // null writes 0; true writes 1, 1; false writes 1, 0. The reader treats any nonzero second
        // int as true.
        if (selling == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(if (selling) 1 else 0)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SellingState> {
            override fun newArray(size: Int) = arrayOfNulls<SellingState>(size)

            override fun createFromParcel(parcel: Parcel) = SellingState(
                selling = if (parcel.readInt() == 0) null else (parcel.readInt() != 0)
            )
        }
    }
}
