/*
 * Describes one directory listing from the server: its path, parent path, name, category, whether
 * uploads are allowed, and its file items. The Parcel encoding follows the field order, with
 * presence flags for the nullable Boolean, for the list itself and for each element. Elements are
 * delegated to FileListItem's own writeToParcel and CREATOR, so its format is nested inside this
 * one and both must change together.
 */
package com.ixvotix.ddgallery.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ServerFilesDao(@SerializedName("parentDirectory") val parentDirectory: String? = null,
                          @SerializedName("uploadPermission") val uploadPermission: Boolean? = null,
                          @SerializedName("list") val list: ArrayList<FileListItem?>? = null,
                          @SerializedName("directory") val directory: String? = null,
                          @SerializedName("name") val name: String? = null,
                          @SerializedName("category") val category: String? = null) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServerFilesDao> = object : Parcelable.Creator<ServerFilesDao> {
            override fun createFromParcel(source: Parcel): ServerFilesDao {
                val parentDirectory = source.readString()
                // nullable values are preceded by a presence flag (0 = null)
                val uploadPermission = if (source.readInt() == 0) null else source.readInt() != 0
                val list: ArrayList<FileListItem?>?
                if (source.readInt() == 0) {
                    list = null
                } else {
                    val count = source.readInt()
                    // The list is pre-sized to the written count. For example, the list [a, null]
                    // arrives as 1, 2, then 1 followed by a's fields, then 0.
                    list = ArrayList(count)
                    for (i in 0 until count) {
                        // A 0 flag marks a null element and carries no item data, so the next int
                        // belongs to the following element.
                        list.add(if (source.readInt() == 0) null else FileListItem.CREATOR.createFromParcel(source))
                    }
                }
                val directory = source.readString()
                val name = source.readString()
                val category = source.readString()
                return ServerFilesDao(parentDirectory, uploadPermission, list, directory, name, category)
            }

            override fun newArray(size: Int): Array<ServerFilesDao?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(parentDirectory)
            if (uploadPermission == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Under the flag scheme, null is written as 0, true as 1,1 and false as 1,0.
                writeInt(if (uploadPermission) 1 else 0)
            }
            if (list == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(list.size)
                for (item in list) {
                    if (item == null) {
                        writeInt(0)
                        continue
                    }
                    writeInt(1)
                    // Writes the item's fields inline with no class name, which is why the reader
                    // calls FileListItem.CREATOR directly.
                    item.writeToParcel(this, flags)
                }
            }
            writeString(directory)
            writeString(name)
            writeString(category)
        }
    }
}
