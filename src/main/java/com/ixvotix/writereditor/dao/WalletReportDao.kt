/*
 * Wraps the JSON "transaction" array as a list of PackSellItem and carries it as a Parcelable. The
 * list is written as a presence flag and its size, followed by each entry's flag and the item's
 * own parcel data. The constructor reads back the same sequence.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class WalletReportDao(

	@SerializedName("transaction")
	val list: List<PackSellItem?>? = null
) : Parcelable {
	/**
	 * An outer flag of 0 gives a null list. Otherwise the size is read and then that many entries,
	 * each null when its flag is 0, so [item, null] comes back with the same order and size.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readInt().takeIf { it != 0 }?.let { mutableListOf<PackSellItem?>().also { list -> repeat(parcel.readInt()) { parcel.readInt().takeIf { it != 0 }?.let { PackSellItem.CREATOR.createFromParcel(parcel) }.let { list.add(it) } } } }) {
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		with(parcel) {
			writeInt(if (list == null) 0 else 1)
			list?.let {
				writeInt(it.size)
				it.forEach { item ->
					if (item == null) writeInt(0) else {
						writeInt(1)
						item.writeToParcel(parcel, flags)
					}
				}
			}
		}
	}

	companion object CREATOR : Parcelable.Creator<WalletReportDao> {
		override fun createFromParcel(parcel: Parcel): WalletReportDao {
			return WalletReportDao(parcel)
		}

		override fun newArray(size: Int): Array<WalletReportDao?> {
			return arrayOfNulls(size)
		}
	}
}
