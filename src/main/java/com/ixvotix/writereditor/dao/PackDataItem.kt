/*
 * Holds one pack record that Gson fills by the serialized names and that can be passed between
 * Android components as a Parcelable. writeToParcel writes the seventeen properties in declaration
 * order. CREATOR.createFromParcel reads them back by position in that same order, so any change to
 * one side must be mirrored in the other. Nullable Ints and nested objects carry a 0/1 presence
 * flag, while Strings are written directly.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so Gson or callers may leave any of them out; the parameter
 * order matters because createFromParcel passes its values positionally.
 */
data class PackDataItem(
        @SerializedName("approverId")
        val approverId: Int? = null,
        @SerializedName("chapterRange")
        val chapterRange: ChapterRange? = null,
        @SerializedName("totalChapter")
        val totalChapter: Int? = null,
        @SerializedName("description")
        val description: String? = null,
        @SerializedName("categorySub")
        val categorySub: Int? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("totalEarning")
        val totalEarning: Int? = null,
        @SerializedName("approvedAt")
        val approvedAt: String? = null,
        @SerializedName("totalSold")
        val totalSold: Int? = null,
        @SerializedName("priceInfo")
        val priceInfo: PriceInfo? = null,
        @SerializedName("createdAt")
        val createdAt: String? = null,
        @SerializedName("categoryMain")
        val categoryMain: Int? = null,
        @SerializedName("price")
        val price: Int? = null,
        @SerializedName("totalCharacter")
        val totalCharacter: Int? = null,
        @SerializedName("id")
        val id: Int? = null,
        @SerializedName("state")
        val state: String? = null,
        @SerializedName("updatedAt")
        val updatedAt: String? = null
) : Parcelable {
    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    override fun describeContents(): Int = 0

    /**
     * Each nullable Int writes flag 0 alone when null, or flag 1 followed by the value; for
     * example approverId = 7 writes 1 then 7, and a null writes only 0, which is why the reader
     * checks the flag before reading a second int.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (approverId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(approverId)
        }

        if (chapterRange == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // ChapterRange writes its own fields inline right after the flag, so
            // ChapterRange.CREATOR must consume exactly what it writes or every later field
            // shifts.
            chapterRange.writeToParcel(dest, flags)
        }

        if (totalChapter == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(totalChapter)
        }

        // Strings need no flag because Parcel.writeString encodes null itself and readString
        // returns it.
        dest.writeString(description)

        if (categorySub == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(categorySub)
        }

        dest.writeString(title)

        if (totalEarning == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(totalEarning)
        }

        dest.writeString(approvedAt)

        if (totalSold == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(totalSold)
        }

        if (priceInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Like ChapterRange, PriceInfo is written inline and must be read back by
            // PriceInfo.CREATOR in step.
            priceInfo.writeToParcel(dest, flags)
        }

        dest.writeString(createdAt)

        if (categoryMain == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(categoryMain)
        }

        if (price == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(price)
        }

        if (totalCharacter == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(totalCharacter)
        }

        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }

        dest.writeString(state)

        // updatedAt is the last value written; a new property must be appended here and read at
        // the matching position in createFromParcel.
        dest.writeString(updatedAt)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PackDataItem> = object : Parcelable.Creator<PackDataItem> {
            // Arguments are evaluated left to right, and each if reads its flag before any value,
            // so the reads follow the write sequence exactly and the 0/1 flag decides whether a
            // following value exists.
            override fun createFromParcel(source: Parcel): PackDataItem = PackDataItem(
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else ChapterRange.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else source.readInt(),
                    source.readString(),
                    if (source.readInt() == 0) null else source.readInt(),
                    source.readString(),
                    if (source.readInt() == 0) null else source.readInt(),
                    source.readString(),
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else PriceInfo.CREATOR.createFromParcel(source),
                    source.readString(),
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else source.readInt(),
                    source.readString(),
                    source.readString()
            )

            // Supplies the empty array Parcel uses when reading typed arrays of this class.
            override fun newArray(size: Int): Array<PackDataItem?> = arrayOfNulls<PackDataItem?>(size)
        }
    }
}
