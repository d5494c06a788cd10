/*
 * Holds two integer fields and a currency string that Gson reads from the annotated keys, and can
 * travel through a Parcel in a fixed order: two ints, then the string.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PriceItemDao(
        @SerializedName("amount")
        val amount: Int,
        @SerializedName("coin")
        val coin: Int,
        @SerializedName("currency")
        val currency: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(amount)
        parcel.writeInt(coin)
        parcel.writeString(currency)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PriceItemDao> {
        override fun createFromParcel(parcel: Parcel): PriceItemDao {
            // The !! throws if the parcel holds a null string where currency is expected, since
            // that property cannot be null.
            return PriceItemDao(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PriceItemDao?> {
            return arrayOfNulls(size)
        }
    }
}
