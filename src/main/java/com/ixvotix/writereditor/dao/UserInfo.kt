/*
 * Wraps a single nullable UserInfoWriter under the JSON key user_info. It is parceled as a 0/1
 * presence flag followed, when present, by the writer's own fields.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserInfo(
    @SerializedName("user_info")
    val userInfo: UserInfoWriter?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (userInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            userInfo.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserInfo> {
            override fun createFromParcel(parcel: Parcel): UserInfo {
                // Reads the flag first. On 0 nothing else is consumed; otherwise
                // UserInfoWriter.CREATOR reads the nested fields from the same parcel position.
                return UserInfo(
                    if (parcel.readInt() == 0) null
                    else UserInfoWriter.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<UserInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
