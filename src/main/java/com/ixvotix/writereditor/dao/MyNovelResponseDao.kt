/*
 * Wraps a server reply made of a code, a list of DataItem entries, a message and a status flag,
 * and makes it Parcelable so it can be passed between Android components. Nullable numbers and the
 * boolean carry a leading presence flag. The list carries a flag, a size and a per-element flag,
 * and createFromParcel mirrors this order exactly.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MyNovelResponseDao(

    @field:SerializedName("code")
    val code: Int? = null,
    @field:SerializedName("data")
    val data: List<DataItem?>? = null,
    @field:SerializedName("message")
    val message: String? = null,
    @field:SerializedName("status")
    val status: Boolean? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (code == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(code)
        }
        // A list [a, null] is written as 1, 2, 1, then a's own fields, then 0.
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(data.size)
            data.forEach { v ->
                if (v == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    v.writeToParcel(parcel, flags)
                }
            }
        }
        // There is no presence flag here because Parcel.writeString records null itself and
        // readString returns it.
        parcel.writeString(message)
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The boolean is stored as an int after its own presence flag, 1 for true and 0 for
            // false; reading treats any nonzero value as true.
            parcel.writeInt(if (status) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MyNovelResponseDao> {
            override fun createFromParcel(parcel: Parcel) = MyNovelResponseDao(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    // Capacity is presized from the stored count, and each element then reads its
                    // own flag.
                    val list = ArrayList<DataItem?>(size)
                    repeat(size) {
                        list.add(
                            if (parcel.readInt() == 0) {
                                null
                            } else {
                                DataItem.CREATOR.createFromParcel(parcel)
                            }
                        )
                    }
                    list
                },
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt() != 0
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<MyNovelResponseDao?>(size)
        }
    }
}
