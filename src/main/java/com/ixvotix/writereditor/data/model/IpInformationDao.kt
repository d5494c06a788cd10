/*
 * Holds an ip and location string pair read from JSON by Gson and lets it travel in a Parcel.
 * writeToParcel writes ip, then location, and the private constructor reads them back in that same
 * order.
 */
package com.ixvotix.writereditor.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class IpInformationDao(
    @SerializedName("ip")
    val ip: String?,
    @SerializedName("location")
    val location: String?
) : Parcelable {
    /**
     * Both fields are nullable, so a null written here comes back as null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ip)
        parcel.writeString(location)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IpInformationDao> {
        override fun createFromParcel(parcel: Parcel): IpInformationDao {
            return IpInformationDao(parcel)
        }

        override fun newArray(size: Int): Array<IpInformationDao?> {
            return arrayOfNulls(size)
        }
    }
}
