/*
 * Holds a token response whose fields Gson maps from snake_case JSON keys, and flattens it into an
 * Android Parcel so it can travel in Intents or Bundles.
 */
package com.ixvotix.DDAL.pojos

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AccessToken(
        @SerializedName("access_token") val accessToken: String,

        @SerializedName("expires_in") val expiresIn: Int,

        @SerializedName("token_type") val tokenType: String,

        @SerializedName("scope") val scope: String?,

        @SerializedName("refresh_token") val refreshToken: String?
) : Parcelable {

    /**
     * Field order here defines the parcel layout; createFromParcel must read the fields back in
     * exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessToken)
        parcel.writeInt(expiresIn)
        parcel.writeString(tokenType)
        parcel.writeString(scope)
        parcel.writeString(refreshToken)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccessToken> {
        override fun createFromParcel(parcel: Parcel): AccessToken {
            // The not-null assertions match the non-null accessToken and tokenType properties, so
            // a parcel holding null for either throws here.
            return AccessToken(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<AccessToken?> {
            return arrayOfNulls(size)
        }
    }
}
