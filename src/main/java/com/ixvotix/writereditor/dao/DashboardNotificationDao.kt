/*
 * Carries an optional list of optional EventsItem values and writes it to a Parcel with explicit
 * null markers, so both a null list and null entries survive the round trip.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DashboardNotificationDao (
    @SerializedName("events") val events: List<EventsItem?>? = null
): Parcelable {
    companion object CREATOR : Parcelable.Creator<DashboardNotificationDao> {
        override fun createFromParcel(parcel: Parcel): DashboardNotificationDao {
            var events: ArrayList<EventsItem?>? = null
            // A leading 0 marks a null list, and a 0 before each item marks a null item
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                events = ArrayList(size)
                for (i in 0 until size) {
                    // Each present item is read by EventsItem's own creator, which must consume
                    // exactly what its writeToParcel wrote.
                    events.add(if (parcel.readInt() == 0) null else EventsItem.CREATOR.createFromParcel(parcel))
                }
            }
            return DashboardNotificationDao(events)
        }

        override fun newArray(size: Int): Array<DashboardNotificationDao?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, a list holding one item and then a null writes 1, 2, 1, that item's fields,
        // then 0. A null list writes only 0.
        val events = this.events
        if (events == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(events.size)
            for (item in events) {
                if (item == null) {
                    parcel.writeInt(0)
                    continue
                }
                parcel.writeInt(1)
                item.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
