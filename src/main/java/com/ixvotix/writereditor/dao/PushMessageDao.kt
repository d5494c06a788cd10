/*
 * Holds an optional title and an optional body from JSON and can pass them through a Parcel as two
 * strings in a fixed order.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PushMessageDao(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("body")
        val body: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(body)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PushMessageDao> {
        /**
         * Reads the strings in the same order writeToParcel writes them, and a null written for
         * either one is read back as null.
         */
        override fun createFromParcel(parcel: Parcel): PushMessageDao {
            return PushMessageDao(
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<PushMessageDao?> {
            return arrayOfNulls(size)
        }
    }
}
