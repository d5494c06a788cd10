/*
 * Holds the selling pack count from JSON and makes it Parcelable. The count is written as a
 * presence flag followed by the value when it is present.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Commerce(
    @SerializedName("selling_pack_count") val sellingPackCount: Int? = null
) : Parcelable {
    /**
     * A 0 flag means nothing more was written, so null comes back as null. A flag of 1 is followed
     * by the count, for example 1, 5.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (sellingPackCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sellingPackCount)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Commerce> {
            override fun createFromParcel(parcel: Parcel): Commerce {
                return Commerce(parcel)
            }

            override fun newArray(size: Int): Array<Commerce?> {
                return arrayOfNulls(size)
            }
        }
    }
}
