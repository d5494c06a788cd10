/*
 * Holds three values Gson reads from the annotated JSON keys, and can cross Android component
 * boundaries as a Parcelable. The string and the two ints are written and read in one fixed order.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PaperItemDao(
        @SerializedName("size")
        val size: String,
        @SerializedName("total_character")
        val totalCharacter: Int,
        @SerializedName("total_page")
        val totalPage: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(size)
        parcel.writeInt(totalCharacter)
        parcel.writeInt(totalPage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaperItemDao> {
        override fun createFromParcel(parcel: Parcel): PaperItemDao {
            // The read order matches writeToParcel. The !! throws if the parcel holds a null
            // string at this position, because size is non-nullable.
            return PaperItemDao(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt())
        }

        override fun newArray(size: Int): Array<PaperItemDao?> {
            return arrayOfNulls(size)
        }
    }
}
