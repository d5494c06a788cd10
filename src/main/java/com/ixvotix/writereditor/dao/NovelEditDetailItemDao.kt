/*
 * Holds one chapter being edited. It is filled from a JSON string by Gson through objectFromData,
 * sent out as a JSONObject by getJson, and passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, mode through
 * storyTitle. Int? and Boolean? are written as a flag int followed by the value, so any added or
 * reordered field has to change both sides together.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class NovelEditDetailItemDao(
    @SerializedName("mode")
    val mode: String? = null,

    @SerializedName("chapter")
    var chapter: Int? = null,

    @SerializedName("is_voted")
    val isVoted: Boolean? = null,

    @SerializedName("warning_text")
    val warningText: String? = null,

    @SerializedName("last_update")
    val lastUpdate: String? = null,

    @SerializedName("title_publish")
    val titlePublish: String? = null,

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("body")
    var body: String? = null,

    var storyTitle: String? = null
) : Parcelable {
    // Nullable primitives are preceded by a presence flag (0 = null)
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Uses keys that differ from the serialized names, so title goes out as chapter_title and
     * chapter as chapter_id. org.json drops a key whose value is null, so a null title yields no
     * chapter_title entry.
     */
    fun getJson() : JSONObject{
        return JSONObject().apply {
            put("story_title", storyTitle)
            put("chapter_title", title)
            put("chapter_id", chapter)
            put("body", body)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mode)
        // Writes 0 for null, or 1 then the value; chapter = 12 becomes the ints 1, 12, which the
        // constructor reads back as 12.
        if(chapter == null){
            parcel.writeInt(0)
        }
        else{
            parcel.writeInt(1)
            parcel.writeInt(chapter!!)
        }

        // When present, isVoted takes two ints: true is written as 1, 1 and false as 1, 0, while
        // null is a single 0.
        if(isVoted == null){
            parcel.writeInt(0)
        }
        else{
            parcel.writeInt(1)
            parcel.writeInt(if(isVoted!!) 1 else 0)
        }
        parcel.writeString(warningText)
        parcel.writeString(lastUpdate)
        parcel.writeString(titlePublish)
        parcel.writeString(title)
        parcel.writeString(body)
        // Written last, matching the ninth read in the Parcel constructor.
        parcel.writeString(storyTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the platform finds it when rebuilding instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<NovelEditDetailItemDao> {
        /** The chapter from the data of GET novel/{id}/chapter/{n}/?with=role. */
        @JvmStatic
        fun objectFromData(str: String): NovelEditDetailItemDao = Gson().fromJson(str, NovelEditDetailItemDao::class.java)

        override fun createFromParcel(parcel: Parcel): NovelEditDetailItemDao {
            return NovelEditDetailItemDao(parcel)
        }

        override fun newArray(size: Int): Array<NovelEditDetailItemDao?> {
            return arrayOfNulls(size)
        }
    }
}
