/*
 * Wraps one required selling flag that Gson maps from JSON and that Android can pass in a Parcel.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class StateItemDao(
    @SerializedName("selling")
    val selling: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The flag is non-null, so it takes a single int with no presence flag, and on read any
        // non-zero int becomes true.
        out.writeInt(if (selling) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StateItemDao> = object : Parcelable.Creator<StateItemDao> {
            override fun createFromParcel(parcel: Parcel): StateItemDao {
                return StateItemDao(
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<StateItemDao?> {
                return arrayOfNulls(size)
            }

        }
    }
}
