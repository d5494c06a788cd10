/*
 * Holds one chapter entry parsed by Gson from JSON keys such as "updated_at" and "draft", and
 * makes it Parcelable. The parcel constructor and writeToParcel must handle the fields in the same
 * order: settings, updateAt, engagements, id, state, draft, title, commerce. Nested objects are
 * rebuilt through their own CREATOR and written through their own writeToParcel, so each of those
 * types must also keep its read and write order in step.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and any JSON
 * key that is absent leaves its property null.
 */
data class ChapterListItem(
    @SerializedName("settings") val settings: Settings? = null,
    @SerializedName("updated_at") val updateAt: String? = null,
    @SerializedName("engagements") val engagements: Engagements? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("state") val state: State? = null,
    @SerializedName("draft") val draft: List<Draft>? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("commerce") val commerce: ChapterCommerce? = null
) : Parcelable {
    // Each nullable value is preceded by a 0/1 presence flag
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Settings.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcelableCreator<Engagements>().createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else State.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) {
            null
        } else {
            // A 0 flag gives a null list, while an empty list comes back empty: it was written as
            // flag 1 and size 0.
            val size = parcel.readInt()
            val list = ArrayList<Draft>(size)
            for (i in 0 until size) {
                list.add(Draft.CREATOR.createFromParcel(parcel))
            }
            list
        },
        parcel.readString(),
        if (parcel.readInt() == 0) null else ChapterCommerce.CREATOR.createFromParcel(parcel)
    )

    /**
     * Mirrors the parcel constructor step for step. For example, id 7 writes 1 then 7, and a null
     * id writes only 0, so the reader knows whether to read a value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (settings == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            settings.writeToParcel(parcel, flags)
        }
        parcel.writeString(updateAt)
        if (engagements == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            engagements.writeToParcel(parcel, flags)
        }
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        if (state == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            state.writeToParcel(parcel, flags)
        }
        if (draft == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes before the items so that the reader knows how many Draft bodies to
            // read. For example, two drafts write 1, 2 and then both bodies.
            parcel.writeInt(draft.size)
            for (item in draft) {
                item.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(title)
        if (commerce == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            commerce.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChapterListItem> {
            override fun createFromParcel(parcel: Parcel): ChapterListItem {
                return ChapterListItem(parcel)
            }

            override fun newArray(size: Int): Array<ChapterListItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
