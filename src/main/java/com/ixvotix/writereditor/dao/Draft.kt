/*
 * Carries a draft's id, title and last-update text from Gson-parsed JSON and across Parcels, with
 * writeToParcel and the private constructor sharing one field order.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Draft(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("last_update")
    val lastUpdate: String? = null
): Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Draft> {
            override fun createFromParcel(parcel: Parcel): Draft {
                return Draft(parcel)
            }

            override fun newArray(size: Int): Array<Draft?> {
                return arrayOfNulls(size)
            }
        }
    }
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The argument is evaluated first, so a present id writes 1 inside the else block and then
        // the outer call writes the id itself. An id of 7 gives 1 then 7, and a null id gives a
        // single 0, which matches the constructor.
        parcel.writeInt(if (id == null) 0 else {parcel.writeInt(1); id})
        parcel.writeString(title)
        parcel.writeString(lastUpdate)
    }

}
