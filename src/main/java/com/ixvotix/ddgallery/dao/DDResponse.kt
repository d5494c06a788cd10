/*
 * Wraps a server reply parsed by Gson: a status flag, a numeric code, a message and a Parcelable
 * payload, and the wrapper can itself pass through a Parcel. writeToParcel and CREATOR must keep
 * the same order: status as int 1/0, code, message, then data.
 */
package com.ixvotix.ddgallery.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DDResponse<T: Parcelable>(@SerializedName(value = "status")val status:Boolean, @SerializedName(value = "code")val code:Int, @SerializedName(value = "message")val message:String, @SerializedName(value = "data")val data:T): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DDResponse<Parcelable>> = object : Parcelable.Creator<DDResponse<Parcelable>> {
            // Always yields DDResponse<Parcelable>. The payload's concrete class comes from what
            // writeParcelable recorded and is resolved with this class's loader.
            override fun createFromParcel(source: Parcel): DDResponse<Parcelable> = DDResponse(
                    source.readInt() != 0, source.readInt(), source.readString()!!, source.readParcelable<Parcelable>(DDResponse::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<DDResponse<Parcelable>?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (status) 1 else 0)
        dest.writeInt(code)
        dest.writeString(message)
        dest.writeParcelable(data, flags)
    }
}
