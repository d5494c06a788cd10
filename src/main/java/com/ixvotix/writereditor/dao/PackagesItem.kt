/*
 * Holds one record whose five fields Gson fills from the annotated JSON keys, and can be passed
 * between Android components as a Parcelable. writeToParcel and the secondary constructor must
 * handle the fields in the same order, and CREATOR calls that constructor to rebuild an instance.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PackagesItem(
        @SerializedName("valid_until")
        var validUntil: String? = null,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("logo")
        var logo: String? = null,
        @SerializedName("id")
        var id: Int? = null,
        @SerializedName("version")
        var version: String? = null
) : Parcelable {
    /**
     * Reads the fields in the exact order writeToParcel writes them; if either side were
     * reordered, every later value would land in the wrong property.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(validUntil)
        parcel.writeString(name)
        parcel.writeString(logo)
        // writeValue stores a type tag with the value, so a null id is read back as null through
        // readValue and the as? Int cast.
        parcel.writeValue(id)
        parcel.writeString(version)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PackagesItem> {
        override fun createFromParcel(parcel: Parcel): PackagesItem {
            return PackagesItem(parcel)
        }

        override fun newArray(size: Int): Array<PackagesItem?> {
            return arrayOfNulls(size)
        }
    }
}
