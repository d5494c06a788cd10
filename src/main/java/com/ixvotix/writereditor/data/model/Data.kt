package com.ixvotix.writereditor.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("acknowledged")
    val acknowledged: Boolean,
    /** The novel a create made; 0 in the other replies. */
    @SerializedName("id")
    val id: Int = 0,
) : Parcelable {
    /**
     * Reads the ints that writeToParcel writes. Any nonzero flag restores true, so both 1 and 0
     * round-trip exactly.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (acknowledged) 1 else 0)
        parcel.writeInt(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel): Data {
            return Data(parcel)
        }

        override fun newArray(size: Int): Array<Data?> {
            return arrayOfNulls(size)
        }
    }
}
