/*
 * Carries one sub-comment that Gson fills from JSON and that can move between Android components
 * as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the fields in exactly
 * the same order and with the same types. The optional sticker is preceded by an int presence
 * flag, and its own data follows inline.
 */
package com.ixvotix.writereditor.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SubCommentItem(
    @SerializedName("aliasname") val aliasName: String,
    @SerializedName("chapterId") val chapterId: Int,
    @SerializedName("chapterIndex") val chapterIndex: Int,
    @SerializedName("createdAt") val createdAt: String,
    @SerializedName("deleted") val deleted: Boolean,
    @SerializedName("isCrew") val isCrew: Boolean,
    @SerializedName("message") val message: String,
    @SerializedName("position") val position: String,
    @SerializedName("primaryIndex") val primaryIndex: Int,
    @SerializedName("secondaryIndex") val secondaryIndex: Int,
    @SerializedName("secondaryLastIndex") val secondaryLastIndex: Int,
    @SerializedName("thumbnail") val thumbnail: String,
    @SerializedName("userId") val userId: Int,
    @SerializedName("username") val username: String,
    @SerializedName("sticker") val sticker: CommentSticker?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeString(aliasName)
        parcel.writeInt(chapterId)
        parcel.writeInt(chapterIndex)
        parcel.writeString(createdAt)
        // Both booleans are stored as ints 1 or 0, and createFromParcel maps any non-zero value
        // back to true.
        parcel.writeInt(if (deleted) 1 else 0)
        parcel.writeInt(if (isCrew) 1 else 0)
        parcel.writeString(message)
        parcel.writeString(position)
        parcel.writeInt(primaryIndex)
        parcel.writeInt(secondaryIndex)
        parcel.writeInt(secondaryLastIndex)
        parcel.writeString(thumbnail)
        parcel.writeInt(userId)
        parcel.writeString(username)
        // presence flag, then the sticker itself
        if (sticker == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The sticker writes its fields into this same parcel, so CommentSticker's CREATOR
            // must read back exactly what this call writes, or every later read in the parcel is
            // shifted.
            sticker.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<SubCommentItem> {
        override fun createFromParcel(parcel: android.os.Parcel): SubCommentItem {
            // The arguments follow the constructor order, which matches the write order above.
            // Each !! on readString throws if a null string is read, so every string field must be
            // non-null when written.
            return SubCommentItem(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0, // deleted
                parcel.readInt() != 0, // isCrew
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else CommentSticker.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * This is needed by Parcelable.Creator for typed arrays, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<SubCommentItem?> {
            return arrayOfNulls(size)
        }
    }
}
