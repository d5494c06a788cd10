/*
 * Wraps an optional string list for Gson and implements Parcelable by hand, writing and reading
 * that one list so the object can be passed in Android bundles.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DummyDao(
    @SerializedName("")
    val dummy: List<String>? = null
) : Parcelable {
    /**
     * Must read in the same order writeToParcel writes; a list written as null comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(dummy)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DummyDao> {
        override fun createFromParcel(parcel: Parcel): DummyDao {
            return DummyDao(parcel)
        }

        override fun newArray(size: Int): Array<DummyDao?> {
            return arrayOfNulls(size)
        }
    }
}
