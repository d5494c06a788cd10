/*
 * Carries a notification channel record (id, type, name, description) through a Parcel. The id
 * defaults to 0, but an explicit null id still round-trips because of its presence flag.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable

data class NotificationChanelDao(
    val id: Int? = 0,
    val type: String? = null,
    val name: String? = null,
    val description: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * with(parcel) points every write at the parcel. The order (id flag, id, type, name,
     * description) must mirror the Parcel constructor's reads.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        if (id == null) writeInt(0) else {
            writeInt(1)
            writeInt(id)
        }
        writeString(type)
        writeString(name)
        writeString(description)
    }


    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NotificationChanelDao> {
            override fun createFromParcel(parcel: Parcel) = NotificationChanelDao(parcel)

            override fun newArray(size: Int) = arrayOfNulls<NotificationChanelDao>(size)
        }
    }
}
