/*
 * Holds one record with five optional fields that Gson fills from the annotated JSON keys, and can
 * travel through a Parcel. Strings pass nulls through directly, while the nullable userId is
 * encoded as a flag followed by an optional int.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ParticipantItem(
    @SerializedName("aliasname")
    val aliasname: String? = null,
    @SerializedName("thumbnail")
    val thumbnail: String? = null,
    @SerializedName("user_id")
    val userId: Int? = null,
    @SerializedName("last_update")
    val lastUpdate: String? = null,
    @SerializedName("username")
    val username: String? = null
) : Parcelable {

    /**
     * The field order here must match the argument order in createFromParcel, or the fields after
     * a mismatch are read as the wrong values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(aliasname)
        parcel.writeString(thumbnail)
        // Presence flag followed by the value when set
        if (userId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(userId)
        }
        parcel.writeString(lastUpdate)
        parcel.writeString(username)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ParticipantItem> {
        override fun createFromParcel(parcel: Parcel): ParticipantItem {
            // The flag is read first, and the second int is read only when the flag is nonzero.
            // For example, userId 42 is written as 1, 42 and read back as 42, while null is
            // written as a single 0, so no value is read and the next string stays aligned.
            return ParticipantItem(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<ParticipantItem?> {
            return arrayOfNulls(size)
        }
    }
}
