/*
 * Carries one top-level comment as Gson reads it, with an optional sticker and nested subcomments,
 * and flattens it into a Parcel. writeToParcel emits the fields in declaration order, and the
 * private constructor must read them in exactly that order because the Parcel keeps no field
 * names. The sticker and each subcomment are written and read through their own writeToParcel and
 * CREATOR.
 */
package com.ixvotix.writereditor.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MainCommentItem(
    @SerializedName("aliasname")
    val aliasName: String,
    @SerializedName("chapterId")
    val chapterId: Int,
    @SerializedName("chapterIndex")
    val chapterIndex: Int,
    @SerializedName("createdAt")
    val createdAt: String,
    @SerializedName("deleted")
    val deleted: Boolean,
    @SerializedName("hasMore")
    val hasMore: Boolean,
    @SerializedName("isCrew")
    val isCrew: Boolean,
    @SerializedName("message")
    val message: String,
    @SerializedName("position")
    val position: String,
    @SerializedName("primaryIndex")
    val primaryIndex: Int,
    @SerializedName("secondaryIndex")
    val secondaryIndex: Int,
    @SerializedName("secondaryLastIndex")
    val secondaryLastIndex: Int,
    @SerializedName("sticker")
    val sticker: CommentSticker?,
    @SerializedName("subcomment")
    val subCommentList: List<SubCommentItem>,
    @SerializedName("thumbnail")
    val thumbnail: String,
    @SerializedName("userId")
    val userId: Int,
    @SerializedName("username")
    val username: String
) : Parcelable {
    /**
     * Booleans come back from ints, where any nonzero value means true. A presence flag comes
     * before the sticker: 0 yields null, and otherwise the sticker's own reader consumes the bytes
     * that follow.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else CommentSticker.CREATOR.createFromParcel(parcel),
        parcel.readInt().let { size ->
            ArrayList<SubCommentItem>(size).apply {
                // The count written before the list sets the ArrayList capacity and the number of
                // reads. For a count of 3, three SubCommentItem records are read back to back
                // before thumbnail.
                repeat(size) { add(SubCommentItem.CREATOR.createFromParcel(parcel)) }
            }
        },
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!
    ) {
    }

    /**
     * Any change to the order here must be made in the private constructor as well.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(aliasName)
        parcel.writeInt(chapterId)
        parcel.writeInt(chapterIndex)
        parcel.writeString(createdAt)
        parcel.writeInt(if (deleted) 1 else 0)
        parcel.writeInt(if (hasMore) 1 else 0)
        parcel.writeInt(if (isCrew) 1 else 0)
        parcel.writeString(message)
        parcel.writeString(position)
        parcel.writeInt(primaryIndex)
        parcel.writeInt(secondaryIndex)
        parcel.writeInt(secondaryLastIndex)
        // The 0 or 1 flag tells the reader whether a sticker follows, so it never tries to parse
        // one that is absent.
        if (sticker == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            sticker.writeToParcel(parcel, flags)
        }
        // The size goes first so the reader knows where the list ends. An empty list writes only
        // 0.
        parcel.writeInt(subCommentList.size)
        subCommentList.forEach { item ->
            item.writeToParcel(parcel, flags)
        }
        parcel.writeString(thumbnail)
        parcel.writeInt(userId)
        parcel.writeString(username)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MainCommentItem> {
        override fun createFromParcel(parcel: Parcel): MainCommentItem {
            return MainCommentItem(parcel)
        }

        override fun newArray(size: Int): Array<MainCommentItem?> {
            return arrayOfNulls(size)
        }
    }
}
