/*
 * Holds two optional integer fields from JSON and makes them Parcelable. Each field is encoded as
 * a presence flag followed by the value when one is present.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PriceInfo(
        @SerializedName("priceOriginal")
        val priceOriginal: Int?= null,
        @SerializedName("priceDiscount")
        val priceDiscount: Int?= null
): Parcelable {

    /**
     * For example, priceOriginal null and priceDiscount 500 are written as the ints 0, 1, 500.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(priceOriginal == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(priceOriginal.toInt())
        }

        if(priceDiscount == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(priceDiscount.toInt())
        }
    }



    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PriceInfo> {
        override fun createFromParcel(parcel: Parcel): PriceInfo {
            // Kotlin evaluates arguments left to right, so the first flag/value pair is fully
            // consumed before the second. This keeps the sequence 0, 1, 500 mapped back to null
            // and 500.
            return PriceInfo(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<PriceInfo?> {
            return arrayOfNulls(size)
        }
    }
}
