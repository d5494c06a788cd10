/*
 * Holds an optional title, id and totalSellingPack and copies them through a Parcel. A 0 or 1
 * presence flag is written before each nullable Int, because writeInt cannot store null.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DataItem(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("totalSellingPack")
    val totalSellingPack: Int? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<DataItem> {
        override fun createFromParcel(parcel: Parcel): DataItem {
            // Each nullable number is preceded by a presence flag
            return DataItem(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<DataItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null, so the title needs no flag of its own.
        parcel.writeString(title)
        // For example, id 5 with totalSellingPack null writes the title, 1, 5, then 0, and the
        // reader rebuilds the same values.
        val id = this.id
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        val totalSellingPack = this.totalSellingPack
        if (totalSellingPack == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalSellingPack)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
