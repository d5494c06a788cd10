/*
 * Carries a draft entry's id, title, last character, update time and latest content length from
 * Gson-parsed JSON and across Parcels. Both nullable ints use an int presence flag before their
 * value. The strings go through writeString and readString, which carry null themselves. The
 * constructor must read in the exact order writeToParcel writes.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DraftItem(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("last_character")
    val lastCharacter: String? = null,
    @SerializedName("updated_at")
    val updateAt: String? = null,
    @SerializedName("latest_update_content_length")
    val latestUpdateContentLength: Int? = null
): Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DraftItem> {
            override fun createFromParcel(parcel: Parcel): DraftItem {
                return DraftItem(parcel)
            }

            override fun newArray(size: Int): Array<DraftItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the id flag and value, then the three strings, then the length flag and value. For
     * example, a latestUpdateContentLength of 120 is read as 1 then 120, and a 0 flag leaves it
     * null.
     */
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(title)
        parcel.writeString(lastCharacter)
        parcel.writeString(updateAt)
        if (latestUpdateContentLength == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(latestUpdateContentLength);
        }
    }

}
