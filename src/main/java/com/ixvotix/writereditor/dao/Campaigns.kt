/*
 * Models a campaign with a current and an original price, all fields optional, as Gson fills them
 * from JSON keys, and serialises it to a Parcel. Strings go through writeString and readString,
 * which carry null themselves, while each nullable Int is wrapped in a flag. CREATOR reads the
 * eight fields back in the write order, so adding or reordering a field means changing both sides
 * together.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Campaigns(

        @field:SerializedName("end_date")
        val endDate: String? = null,

        @field:SerializedName("updated_at")
        val updatedAt: String? = null,

        @field:SerializedName("price")
        val price: Int? = null,

        @field:SerializedName("price_original")
        val priceOriginal: Int? = null,

        @field:SerializedName("name")
        val name: String? = null,

        @field:SerializedName("created_at")
        val createdAt: String? = null,

        @field:SerializedName("id")
        val id: Int? = null,

        @field:SerializedName("start_date")
        val startDate: String? = null
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Campaigns> = object : Parcelable.Creator<Campaigns> {
            // Kotlin evaluates the constructor arguments left to right, which keeps each flag read
            // ahead of its Int. For example, a null price with priceOriginal 500 uses the Ints 0,
            // 1, 500.
            override fun createFromParcel(parcel: Parcel): Campaigns = Campaigns(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()
            )

            override fun newArray(size: Int): Array<Campaigns?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(endDate)
            writeString(updatedAt)
            // Each nullable Int is preceded by 0 for null or 1 for a present value
            if (price == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(price)
            }
            if (priceOriginal == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(priceOriginal)
            }
            writeString(name)
            writeString(createdAt)
            if (id == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(id)
            }
            writeString(startDate)
        }
    }
}
