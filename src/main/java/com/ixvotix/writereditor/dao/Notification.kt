/*
 * Holds one notification record, mapped from JSON by Gson through the @SerializedName keys, and
 * flattens it into an Android Parcel so it can move between components. The constructor that takes
 * a Parcel reads fields in exactly the order writeToParcel writes them. Strings go in directly,
 * since writeString accepts null. The nested sticker is written by StickerItemDao's own
 * writeToParcel and read back through its CREATOR.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Notification(
    @SerializedName("chapter")
    val chapter: Int? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("main_comment_id")
    val mainCommentId: Int? = null,
    @SerializedName("sub_comment_id")
    val subCommentId: Int? = null,
    @SerializedName("sticker")
    val sticker: StickerItemDao? = null,
) : Parcelable {
    // Each nullable value is preceded by a presence flag (0 = null)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else StickerItemDao.CREATOR.createFromParcel(parcel)
    ) {
    }


    /**
     * The write order must match the Parcel constructor exactly, because any shift misaligns every
     * later read. For example, chapter=5 and id=null write 1, 5, 0 and then the title.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (chapter == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(chapter)
        }
        if (id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(type)
        if (mainCommentId == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(mainCommentId)
        }
        if (subCommentId == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(subCommentId)
        }
        // The flag tells the reader whether to call StickerItemDao.CREATOR at all; without it a
        // null sticker could not be told apart from one that is present.
        if (sticker == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            sticker.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Notification> {
            override fun createFromParcel(parcel: Parcel) = Notification(parcel)

            override fun newArray(size: Int) = arrayOfNulls<Notification>(size)
        }
    }

}
