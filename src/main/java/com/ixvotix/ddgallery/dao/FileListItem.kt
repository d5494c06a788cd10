/*
 * Holds one file entry from the server listing, mapped from JSON by Gson and made Parcelable so it
 * can travel in intents, as the preview screen's result does. writeToParcel and createFromParcel
 * walk the fields in the same order. Every field is nullable: strings are written directly, and
 * the Int id is guarded by a presence flag.
 */
package com.ixvotix.ddgallery.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FileListItem(@SerializedName(value = "name")val name: String?=null,
                        @SerializedName(value = "description")val description: String?=null,
                        @SerializedName(value = "id")val id: Int?=null,
                        @SerializedName(value = "type")val type: String?=null,
                        @SerializedName(value = "category")val category: String?=null,
                        @SerializedName(value = "size")val size: String?=null,
                        @SerializedName(value = "url")val url: String?=null,
                        @SerializedName(value = "thumbnail")val thumbnail: String?=null) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FileListItem> = object : Parcelable.Creator<FileListItem> {
            // id is preceded by a presence flag (0 = null)
            override fun createFromParcel(source: Parcel): FileListItem = FileListItem(source.readString(), source.readString(), if (source.readInt() == 0) null else source.readInt(), source.readString(), source.readString(), source.readString(), source.readString(), source.readString())

            override fun newArray(size: Int): Array<FileListItem?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(name)
            writeString(description)
            // For example, id 42 is written as 1 then 42, while a null id writes only 0. The
            // reader must therefore consume the flag before deciding whether a second int follows.
            if (id == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(id)
            }
            writeString(type)
            writeString(category)
            writeString(size)
            writeString(url)
            writeString(thumbnail)
        }
    }
}
