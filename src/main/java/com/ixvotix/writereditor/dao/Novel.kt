/*
 * Holds a novel summary (chapter, thumbnail, id, title) mapped by Gson keys and made Parcelable.
 * Int and String fields alternate, so the Parcel constructor's reads must follow writeToParcel's
 * order field for field.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Novel(
    @SerializedName("chapter")
    val chapter: Int? = null,
    @SerializedName("thumbnail")
    val thumbnail: String? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("title")
    val title: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
    )

    /**
     * For example, chapter=3, thumbnail=null, id=12 and title="A" write 1, 3, a null string, 1, 12
     * and then "A". A null chapter writes only 0, so the reader skips the second readInt for it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (chapter == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(chapter)
        }
        parcel.writeString(thumbnail)
        if (id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Novel> {
            override fun createFromParcel(parcel: Parcel) : Novel = Novel(parcel)

            override fun newArray(size: Int) = arrayOfNulls<Novel>(size)
        }
    }
}
