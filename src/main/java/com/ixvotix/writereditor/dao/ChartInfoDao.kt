/*
 * Holds three chart lists (float amounts, string labels and integer sell counts) and makes them
 * Parcelable. None of the lists is nullable, so they take no presence flags. Each numeric list is
 * written as its size followed by its elements, and the labels go through Parcel's string-list
 * methods. The reader must use the same order: amounts, labels, counts.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable

data class ChartInfoDao(
    var amounts: ArrayList<Float>,
    var chartLabels: ArrayList<String>,
    var sellCounts: ArrayList<Int>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        ArrayList<Float>().apply {
            val size = parcel.readInt()
            // ensureCapacity sizes the list once for the count that was read, instead of growing
            // it during the loop.
            ensureCapacity(size)
            for (i in 0 until size) {
                add(parcel.readFloat())
            }
        },
        parcel.createStringArrayList()!!,
        ArrayList<Int>().apply {
            val size = parcel.readInt()
            ensureCapacity(size)
            for (i in 0 until size) {
                add(parcel.readInt())
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, amounts [1.5, 2.0] is written as 2, 1.5, 2.0.
        parcel.writeInt(amounts.size)
        for (amount in amounts) {
            parcel.writeFloat(amount)
        }
        parcel.writeStringList(chartLabels)
        parcel.writeInt(sellCounts.size)
        for (count in sellCounts) {
            parcel.writeInt(count)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChartInfoDao> {
            override fun createFromParcel(parcel: Parcel): ChartInfoDao {
                return ChartInfoDao(parcel)
            }

            override fun newArray(size: Int): Array<ChartInfoDao?> {
                return arrayOfNulls(size)
            }
        }
    }
}
