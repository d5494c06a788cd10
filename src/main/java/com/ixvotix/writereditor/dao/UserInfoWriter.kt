/*
 * Holds a writer's identity from JSON (id, username, alias names and a thumb string) and moves it
 * through a Parcel. Only userId needs a 0/1 null flag, because writeString and readString carry
 * null for the four strings themselves.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserInfoWriter(
    @SerializedName("user_id")
    val userId: Int?,
    @SerializedName("username")
    val username: String?,
    @SerializedName("aliasname")
    val aliasname: String?,
    @SerializedName("aliasstoryname")
    val aliasstoryname: String?,
    @SerializedName("thumb")
    val thumb: String?
) : Parcelable {
    /**
     * The write order here must match the argument order in createFromParcel: the flag and id,
     * then username, aliasname, aliasstoryname and thumb.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (userId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(userId)
        }
        parcel.writeString(username)
        parcel.writeString(aliasname)
        parcel.writeString(aliasstoryname)
        parcel.writeString(thumb)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserInfoWriter> {
            override fun createFromParcel(parcel: Parcel): UserInfoWriter {
                // A flag of 0 leaves userId null without reading another int.
                return UserInfoWriter(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<UserInfoWriter?> {
                return arrayOfNulls(size)
            }
        }
    }
}
