/*
 * Parcels a nullable hasNext as at most two ints: a presence flag, then 1 or 0 for the value.
 * Without the flag, a null could not be told apart from false.
 */
package com.ixvotix.writereditor.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Whether a paged list has a page after this one.
 */
data class PageInfo(
    @SerializedName("hasNext")
    val hasNext: Boolean?,
) : Parcelable {
    // A presence flag precedes the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (hasNext == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (hasNext) 1 else 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PageInfo> {
        override fun createFromParcel(parcel: Parcel): PageInfo {
            // Reading 1, 1 gives true; 1, 0 gives false; a lone 0 gives null. This mirrors
            // writeToParcel.
            return PageInfo(if (parcel.readInt() == 0) null else parcel.readInt() == 1)
        }

        override fun newArray(size: Int): Array<PageInfo?> {
            return arrayOfNulls(size)
        }
    }
}
