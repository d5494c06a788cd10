/*
 * Carries a discount's amount, coin and currency from Gson-parsed JSON and across Parcels, writing
 * and reading the three fields in the same order.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DiscountItemDao(
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("coin")
    val coin: Int,
    @SerializedName("currency")
    val currency: String
): Parcelable {
    /**
     * All three fields are non-null, so no presence flags are written. The !! throws
     * NullPointerException if the parcel holds a null string where currency belongs.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(amount)
        parcel.writeInt(coin)
        parcel.writeString(currency)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DiscountItemDao> {
            override fun createFromParcel(parcel: Parcel): DiscountItemDao {
                return DiscountItemDao(parcel)
            }

            override fun newArray(size: Int): Array<DiscountItemDao?> {
                return arrayOfNulls(size)
            }
        }
    }
}
