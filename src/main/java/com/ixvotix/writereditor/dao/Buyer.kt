/*
 * Carries a buyer's thumbnail, id and username from JSON via Gson and writes them to a Parcel as a
 * string, a flagged Int and a string, which CREATOR reads back in that same order.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Buyer(

        @field:SerializedName("thumbnail")
        val thumbnail: String? = null,

        @field:SerializedName("id")
        val id: Int? = null,

        @field:SerializedName("username")
        val username: String? = null
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Buyer> = object : Parcelable.Creator<Buyer> {
            override fun createFromParcel(parcel: Parcel): Buyer = Buyer(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()
            )

            override fun newArray(size: Int): Array<Buyer?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(thumbnail)
            // A leading 0 marks a null id, 1 a present one
            if (id == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(id)
            }
            writeString(username)
        }
    }
}
