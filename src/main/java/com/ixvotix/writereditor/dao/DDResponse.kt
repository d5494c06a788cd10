/*
 * Holds a Gson-mapped reply with a single parcelable data value. It copies the reply through a
 * Parcel in the order status, code, message, data, error, errorDescription, and createFromParcel
 * reads it back in that order.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DDResponse<out T : Parcelable>(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("data")
    val data: T,
    @SerializedName("error")
    val error: String = "",
    @SerializedName("error_description")
    val errorDescription: String = ""
): Parcelable {
    companion object CREATOR : Parcelable.Creator<DDResponse<Parcelable>> {
        override fun createFromParcel(parcel: Parcel): DDResponse<Parcelable> {
            // The arguments are read in the exact order writeToParcel wrote them. The data value
            // was stored with its class name and is loaded with this class's loader.
            return DDResponse(
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readParcelable(DDResponse::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DDResponse<Parcelable>?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Status is stored as 1 or 0 and read back as true for any nonzero int.
        parcel.writeInt(if (status) 1 else 0)
        parcel.writeInt(code)
        parcel.writeString(message)
        parcel.writeParcelable(data, flags)
        parcel.writeString(error)
        parcel.writeString(errorDescription)
    }

    override fun describeContents(): Int {
        return 0
    }
}
