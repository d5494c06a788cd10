/*
 * Parcels an announcement button as three strings: type, then text, then link. The creator reads
 * them back in that order, so swapping any write would shift every field after it.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A button of an announcement: its type ("positive" or "negative"), its text and the link it opens.
 */
data class ActionItemDao(
    @SerializedName("type") val type: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("link") val link: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(text)
        parcel.writeString(link)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ActionItemDao> {
        /**
         * A null field comes back null, since writeString and readString carry nulls.
         */
        override fun createFromParcel(parcel: Parcel) =
            ActionItemDao(parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<ActionItemDao?> = arrayOfNulls(size)
    }
}
