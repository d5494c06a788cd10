/*
 * Holds an optional total and an optional list of PackagesItem values, and moves them through a
 * Parcel with Android's value and typed-list helpers.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("total")
    val total: Int? = null,
    @SerializedName("packages")
    val packages: List<PackagesItem?>? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel): Data {
            return Data(parcel)
        }

        override fun newArray(size: Int): Array<Data?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. readValue returns the boxed Int or
     * null, and as? turns any other type into null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.createTypedArrayList(PackagesItem.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(total)
        // A null list is written as -1, and createTypedArrayList returns null for it.
        parcel.writeTypedList(packages)
    }

    override fun describeContents(): Int {
        return 0
    }
}
