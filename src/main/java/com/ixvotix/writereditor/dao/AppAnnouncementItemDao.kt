/*
 * Holds one announcement read from JSON by Gson under the serialized names, and carries it between
 * Android components through a Parcel. writeToParcel and CREATOR.createFromParcel must walk the
 * same fields in the same order: five strings, then the actions list. Each list item is written
 * and read by ActionItemDao's own parcel methods.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AppAnnouncementItemDao(

		@SerializedName("title") val title: String? = null,

		@SerializedName("description") val description: String? = null,

		@SerializedName("url") val url: String? = null,

		@SerializedName("thumb") val thumb: String? = null,

		@SerializedName("type") val type: String? = null,

		@SerializedName("actions") val actionItemDao: List<ActionItemDao>? = null

) : Parcelable {

    /**
     * Parcel.writeString accepts null and readString returns it, so the strings need no presence
     * flag of their own.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(url)
        parcel.writeString(thumb)
        parcel.writeString(type)
        // A presence flag precedes the list size and its items
        val actions = actionItemDao
        if (actions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, two actions write the ints 1 and 2, followed by the bytes of each
            // action in turn.
            parcel.writeInt(actions.size)
            for (action in actions) {
                action.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppAnnouncementItemDao> {
        override fun createFromParcel(parcel: Parcel): AppAnnouncementItemDao {
            val title = parcel.readString()
            val description = parcel.readString()
            val url = parcel.readString()
            val thumb = parcel.readString()
            val type = parcel.readString()
            // A flag of 0 gives back null, not an empty list, so the two cases stay distinct: an
            // empty list writes 1 and 0 and reads back as an empty ArrayList.
            val actions: List<ActionItemDao>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // The stored size is used as the starting capacity, so adding the items never
                // grows the list.
                val list = ArrayList<ActionItemDao>(size)
                for (i in 0 until size) {
                    list.add(ActionItemDao.CREATOR.createFromParcel(parcel))
                }
                list
            }
            return AppAnnouncementItemDao(title, description, url, thumb, type, actions)
        }

        override fun newArray(size: Int): Array<AppAnnouncementItemDao?> {
            return arrayOfNulls(size)
        }
    }
}
