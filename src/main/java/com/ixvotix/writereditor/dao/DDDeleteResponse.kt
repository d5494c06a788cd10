/*
 * Holds a Gson-mapped reply whose data field is a list of parcelable items, and copies it to a
 * Parcel and back. writeToParcel and createFromParcel must keep the same field order: status,
 * code, message, item count, items, error, errorDescription.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DDDeleteResponse<out T : Parcelable>(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("data")
    val data: List<T>,
    @SerializedName("error")
    val error: String = "",
    @SerializedName("error_description")
    val errorDescription: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is stored as 1 or 0 and read back as true for any nonzero int.
        parcel.writeInt(if (status) 1 else 0)
        parcel.writeInt(code)
        parcel.writeString(message)
        // The count tells the reader how many items follow, since the items carry no end marker.
        parcel.writeInt(data.size)
        for (item in data) {
            parcel.writeParcelable(item, flags)
        }
        parcel.writeString(error)
        parcel.writeString(errorDescription)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR :
        Parcelable.Creator<DDDeleteResponse<*>> {
        override fun createFromParcel(parcel: Parcel): DDDeleteResponse<*> {
            val status = parcel.readInt() != 0
            val code = parcel.readInt()
            val message = parcel.readString()!!
            val size = parcel.readInt()
            val data = ArrayList<Parcelable?>(size)
            for (i in 0 until size) {
                // Each item was stored with its class name, so this class loader must be able to
                // load every item class.
                data.add(parcel.readParcelable<Parcelable>(DDDeleteResponse::class.java.classLoader))
            }
            val error = parcel.readString()!!
            val errorDescription = parcel.readString()!!
            // An item written as null is read back as null, so this cast to a list of non-null
            // elements is unchecked.
            @Suppress("UNCHECKED_CAST")
            return DDDeleteResponse(status, code, message, data as List<Parcelable>, error, errorDescription)
        }

        override fun newArray(size: Int): Array<DDDeleteResponse<*>?> {
            return arrayOfNulls(size)
        }
    }
}
