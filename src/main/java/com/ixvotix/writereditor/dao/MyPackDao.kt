/*
 * Carries the chapters a user selected and a set of PackSetItem entries, both nullable lists that
 * Gson fills from JSON, and makes them Parcelable. Each list is written as a presence flag, then
 * its size, then for every element a flag followed by the value. createFromParcel reads the two
 * lists back in the same order.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MyPackDao(

    @field:SerializedName("selected_chapter")
    val selectedChapter: List<Int?>? = null,

    @field:SerializedName("pack_set")
    val packSet: List<PackSetItem?>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (selectedChapter == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(selectedChapter.size)
            // For selectedChapter [4, null, 7] the parcel receives 1, 3, 1, 4, 0, 1, 7.
            selectedChapter.forEach { v ->
                if (v == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(v)
                }
            }
        }
        if (packSet == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(packSet.size)
            packSet.forEach { v ->
                if (v == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    // Each PackSetItem writes its own fields inline, so PackSetItem.CREATOR must
                    // read exactly what this call wrote or every later value shifts.
                    v.writeToParcel(parcel, flags)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MyPackDao> {
            override fun createFromParcel(parcel: Parcel) = MyPackDao(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list = ArrayList<Int?>(size)
                    // repeat runs size times, so a stored size of 0 yields an empty list rather
                    // than null, keeping empty and absent apart.
                    repeat(size) {
                        list.add(
                            if (parcel.readInt() == 0) {
                                null
                            } else {
                                parcel.readInt()
                            }
                        )
                    }
                    list
                },
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val list = ArrayList<PackSetItem?>(size)
                    repeat(size) {
                        list.add(
                            if (parcel.readInt() == 0) {
                                null
                            } else {
                                PackSetItem.CREATOR.createFromParcel(parcel)
                            }
                        )
                    }
                    list
                } else {
                    null
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<MyPackDao?>(size)
        }
    }
}
