/*
 * Parcels a sticker as a flag and the id, then name and url as strings. The creator reads them in
 * the same order into the constructor's positional arguments.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One sticker of a pack: its id, name and image URL.
 */
data class StickerItemDao(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("url") val url: String? = null
) : Parcelable {

    // A presence flag precedes the id
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // An id of 7 writes 1 then 7. A null id writes only 0, so the reader skips the id read.
        if (id == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(id) }
        parcel.writeString(name)
        parcel.writeString(url)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<StickerItemDao> {
        override fun createFromParcel(parcel: Parcel) = StickerItemDao(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString())

        override fun newArray(size: Int): Array<StickerItemDao?> = arrayOfNulls(size)
    }
}
