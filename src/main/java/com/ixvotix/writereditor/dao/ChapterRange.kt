/*
 * Holds an optional chapter range from the JSON keys "from" and "to" and makes it Parcelable. Each
 * bound goes into the parcel as a 0/1 presence flag, followed by the value when it is present.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ChapterRange(
    @SerializedName("from")
    val from: Int? = null,
    @SerializedName("to")
    val to: Int? = null,
) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes. For example, from=3 and to=null are stored as
     * 1, 3, 0 and read back unchanged.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    /**
     * A present value of 0 is still written as flag 1 followed by 0, so it stays distinct from
     * null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (from == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(from)
        }
        if (to == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(to)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChapterRange> {
            override fun createFromParcel(parcel: Parcel): ChapterRange {
                return ChapterRange(parcel)
            }

            override fun newArray(size: Int): Array<ChapterRange?> {
                return arrayOfNulls(size)
            }
        }
    }
}
