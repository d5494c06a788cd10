/*
 * Parcels a dashboard event whose list, list items and notification may each be null. An int flag
 * is written before each one, 0 for null and 1 for present, so the creator can rebuild the same
 * nulls. Participants and the notification write and read their own fields, so each of their
 * creators must read back exactly what its writeToParcel wrote.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One dashboard event: who took part, the notification it brings and when it last changed.
 */
data class EventsItem(
    @SerializedName("participant") val participant: List<ParticipantItem?>? = null,
    @SerializedName("notification") val notification: Notification? = null,
    @SerializedName("last_update") val lastUpdate: String? = null
) : Parcelable {

    // Presence flags precede the list, each item and the notification
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (participant == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(participant.size)
            participant.forEach {
                if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); it.writeToParcel(parcel, flags) }
            }
        }
        if (notification == null) parcel.writeInt(0) else { parcel.writeInt(1); notification.writeToParcel(parcel, flags) }
        parcel.writeString(lastUpdate)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<EventsItem> {
        /**
         * The presence flag is read before the count, in write order. A list [p, null] is read as
         * 1, 2, then 1 followed by p's fields, then 0.
         */
        override fun createFromParcel(parcel: Parcel) = EventsItem(
            if (parcel.readInt() == 0) null else (0 until parcel.readInt()).map {
                if (parcel.readInt() == 0) null else ParticipantItem.CREATOR.createFromParcel(parcel)
            },
            if (parcel.readInt() == 0) null else Notification.CREATOR.createFromParcel(parcel),
            parcel.readString())

        override fun newArray(size: Int): Array<EventsItem?> = arrayOfNulls(size)
    }
}
