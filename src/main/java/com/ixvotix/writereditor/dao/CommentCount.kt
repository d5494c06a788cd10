/*
 * Holds the overall and main comment counts from JSON and makes them Parcelable. Each count is
 * written as a presence flag followed by the value when it is present.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CommentCount(
    @SerializedName("overall")
    val overall: Int? = null,
    @SerializedName("main")
    val main: Int? = null
) : Parcelable {
    /**
     * Reads overall and then main, matching writeToParcel. For example, overall=12 with main=null
     * is stored as 1, 12, 0.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    /**
     * Keeping the flag separate from the value lets a real count of 0 survive as 1, 0 instead of
     * turning into null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (overall == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(overall)
        }
        if (main == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(main)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CommentCount> {
            override fun createFromParcel(parcel: Parcel): CommentCount {
                return CommentCount(parcel)
            }

            override fun newArray(size: Int): Array<CommentCount?> {
                return arrayOfNulls(size)
            }
        }
    }
}
