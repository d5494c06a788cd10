/*
 * Parcels the sticker attached to a comment as a flagged id followed by the url. The creator reads
 * them back in that order, so a null id survives the round trip.
 */
package com.ixvotix.writereditor.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The sticker sent with a comment: its id and image URL.
 */
data class CommentSticker(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("url")
    val url: String?,
) : Parcelable {
    // A presence flag precedes the id
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(id) }
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommentSticker> {
        override fun createFromParcel(parcel: Parcel): CommentSticker {
            // The flag decides whether a second int is read: 1 then 7 gives id 7, and 0 gives
            // null.
            return CommentSticker(if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString())
        }

        override fun newArray(size: Int): Array<CommentSticker?> {
            return arrayOfNulls(size)
        }
    }
}
