/*
 * Holds one month's sales figures parsed from JSON by Gson and lets them travel in an Android
 * Parcel. Each nullable field is written as an int presence flag: 0 for null, or 1 followed by the
 * value. createFromParcel reads the same seven fields in the same order, so writeToParcel and
 * CREATOR must change together. The state field relies on ReportState's own parcel methods.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MonthsItem(

    @field:SerializedName("sell_count")
    val sellCount: Int? = null,

    @field:SerializedName("month")
    val month: Int? = null,

    @field:SerializedName("baht")
    val baht: Double? = null,

    @field:SerializedName("coin")
    val coin: Int? = null,

    @field:SerializedName("transfer")
    val transfer: Double?,

    @field:SerializedName("withholdingTax")
    val withholdingTax: Double?,

    @field:SerializedName("state")
    val state: ReportState? = null
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Field order here is the wire format; for sellCount 5 and month null the parcel starts 1, 5,
     * 0, then the baht flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (sellCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sellCount)
        }
        if (month == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(month)
        }
        if (baht == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(baht)
        }
        if (coin == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(coin)
        }
        if (transfer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(transfer)
        }
        if (withholdingTax == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(withholdingTax)
        }
        if (state == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // ReportState writes its own values right after the flag, and CREATOR below hands the
            // same parcel position to ReportState.CREATOR.
            state.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MonthsItem> {
            // Arguments are evaluated left to right, so each flag read picks up the next field in
            // the order writeToParcel used; a flag of 0 yields null without consuming a value.
            override fun createFromParcel(parcel: Parcel) = MonthsItem(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readDouble()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readDouble()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readDouble()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    ReportState.CREATOR.createFromParcel(parcel)
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<MonthsItem?>(size)
        }
    }
}
