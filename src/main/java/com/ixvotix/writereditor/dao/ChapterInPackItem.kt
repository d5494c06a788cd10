/*
 * Models one chapter entry: number, update time, title, chapter type and ban or closed states, all
 * optional. objectFromData builds it from JSON through Gson using the serialized names, so keys
 * missing from the JSON stay null. For parcelling, writeToParcel and the Parcel constructor walk
 * the seven fields in declaration order; nullable Int and Boolean fields carry a 0/1 presence
 * flag, while strings go through writeString and readString, which carry null themselves.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class ChapterInPackItem(
    @SerializedName("chapter")
    val chapter: Int? = null,
    @SerializedName("last_update")
    val lastUpdate: String? = null,
    @SerializedName("isban")
    val isban: Boolean? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("ebook_chapter_type")
    val ebookChapterType: String? = null,
    @SerializedName("isban_story")
    val isbanStory: Boolean? = null,
    @SerializedName("isclose")
    val isclose: Boolean? = null
) : Parcelable {
    /**
     * A Boolean becomes true for any nonzero int after a flag of 1; ints 1, 0 give isban = false,
     * and a lone 0 gives null.
     */
    constructor(parcel: Parcel) : this(
        if(parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if(parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        if(parcel.readInt() == 0) null else parcel.readInt() != 0,
        if(parcel.readInt() == 0) null else parcel.readInt() != 0
    ) {
    }

    /**
     * Example: chapter=3, lastUpdate null and isban true write 1, 3, a null string, then 1, 1
     * ahead of the title.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (chapter == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(chapter)
        }
        parcel.writeString(lastUpdate)
        if (isban == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            if(isban){
                parcel.writeInt(1)
            }else{
                parcel.writeInt(0)
            }
        }
        parcel.writeString(title)
        parcel.writeString(ebookChapterType)
        if (isbanStory == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            if(isbanStory){
                parcel.writeInt(1)
            }else{
                parcel.writeInt(0)
            }
        }
        if (isclose == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            if(isclose){
                parcel.writeInt(1)
            }else{
                parcel.writeInt(0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android finds it as the static creator; createFromParcel
     * defers to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<ChapterInPackItem> {
        /** A chapter from the data of GET novel/{id}/chapter/{n}/ (title, last_update, isban ...). */
        fun objectFromData(str: String): ChapterInPackItem = Gson().fromJson(str, ChapterInPackItem::class.java)

        override fun createFromParcel(parcel: Parcel): ChapterInPackItem {
            return ChapterInPackItem(parcel)
        }

        override fun newArray(size: Int): Array<ChapterInPackItem?> {
            return arrayOfNulls(size)
        }
    }
}
