/*
 * Holds a chapter listing (total, a list of chapter items, a short-story flag and the story),
 * mapped by Gson and made Parcelable. The nested ChapterListItem and Story objects write
 * themselves and are rebuilt through their CREATORs. Every nullable value carries a presence int,
 * including each list element.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class NovelChapterDao(
    @SerializedName("total")
    val total: Int? = null,

    @SerializedName("chapter_list")
    val chapterList: List<ChapterListItem?>? = null,

    @SerializedName("is_story_short")
    val isStoryShort: Boolean? = null,

    @SerializedName("story")
    val story: Story? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else {
            // The size read here is the count that writeToParcel wrote from chapterList.size. It
            // sets the list's starting capacity and the number of loop steps.
            val size = parcel.readInt()
            val list = ArrayList<ChapterListItem?>(size)
            for (i in 0 until size) {
                // Each element has its own flag, so null entries inside the list survive the round
                // trip.
                list.add(if (parcel.readInt() == 0) null else ChapterListItem.CREATOR.createFromParcel(parcel))
            }
            list
        },
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else Story.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents(): Int = 0

    /**
     * For example, total=2, chapterList=[itemA, null], isStoryShort=true and story=null write 1,
     * 2, then 1, 2, then 1 and itemA, then 0, then 1, 1, then 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (total == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(total)
        }
        if (chapterList == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(chapterList.size)
            chapterList.forEach {
                if (it == null) dest.writeInt(0) else {
                    dest.writeInt(1)
                    it.writeToParcel(dest, flags)
                }
            }
        }
        if (isStoryShort == null) dest.writeInt(0) else {
            dest.writeInt(1)
            // The Boolean is stored as a 1 or 0 int, which the reader turns back into true or
            // false with != 0.
            dest.writeInt(if (isStoryShort) 1 else 0)
        }
        if (story == null) dest.writeInt(0) else {
            dest.writeInt(1)
            story.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NovelChapterDao> {
            override fun createFromParcel(parcel: Parcel) = NovelChapterDao(parcel)

            override fun newArray(size: Int) = arrayOfNulls<NovelChapterDao>(size)
        }
    }
}
