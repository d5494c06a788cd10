/*
 * Holds a transaction statistics record that Gson fills from JSON keys such as "start_date" and
 * "pack_ids", and that is passed between Android components as a Parcelable. A Parcel carries no
 * field names, so writeToParcel and the Parcel constructor must handle the seven fields in the
 * same order. Each nullable number or list is preceded by an int flag, 0 for null and 1 for
 * present, so null values survive the round trip.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UserTransactionStat(

	@SerializedName("end_date")
	val endDate: String? = null,

	@SerializedName("pack_ids")
	val packIds: List<Int?>? = null,

	@SerializedName("baht")
	val baht: Double? = null,

	@SerializedName("stats")
	val stats: List<StatsItem?>? = null,

	@SerializedName("count")
	val count: Int? = null,

	@SerializedName("coin")
	val coin: Int? = null,

	@SerializedName("start_date")
	val startDate: String? = null
) : Parcelable {
	/**
	 * Reads the fields in the order writeToParcel wrote them, and a flag of 0 yields null without
	 * reading a value. For packIds, the ints 1, 2, 1, 7, 0 are read as present, size 2, item 7,
	 * then a null item, giving [7, null].
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readInt().takeIf { it != 0 }?.let { mutableListOf<Int?>().also { list -> repeat(parcel.readInt()) { parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() }.let { list.add(it) } } } },
		parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
		parcel.readInt().takeIf { it != 0 }?.let { mutableListOf<StatsItem?>().also { list -> repeat(parcel.readInt()) { parcel.readInt().takeIf { it != 0 }?.let { StatsItem.CREATOR.createFromParcel(parcel) }.let { list.add(it) } } } },
		parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
		parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
		parcel.readString(),
	) {
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		with(parcel) {
			writeString(endDate)
			// The flag is written before the size so that a null list and an empty list stay
			// distinct: null writes only 0, while an empty list writes 1 and then 0.
			writeInt(if (packIds == null) 0 else 1)
			packIds?.let {
				writeInt(it.size)
				it.forEach { item ->
					if (item == null) writeInt(0) else {
						writeInt(1)
						writeInt(item)
					}
				}
			}
			writeInt(if (baht == null) 0 else 1)
			baht?.let { writeDouble(it) }
			writeInt(if (stats == null) 0 else 1)
			stats?.let {
				writeInt(it.size)
				it.forEach { item ->
					if (item == null) writeInt(0) else {
						writeInt(1)
						// The StatsItem writes into the same parcel right after its flag, and the
						// constructor reads it back with StatsItem.CREATOR at that point.
						item.writeToParcel(parcel, flags)
					}
				}
			}
			writeInt(if (count == null) 0 else 1)
			count?.let { writeInt(it) }
			writeInt(if (coin == null) 0 else 1)
			coin?.let { writeInt(it) }
			writeString(startDate)
		}
	}

	/**
	 * Android looks up CREATOR by name to rebuild instances, and createFromParcel hands the work
	 * to the Parcel constructor.
	 */
	companion object CREATOR : Parcelable.Creator<UserTransactionStat> {
		override fun createFromParcel(parcel: Parcel): UserTransactionStat {
			return UserTransactionStat(parcel)
		}

		override fun newArray(size: Int): Array<UserTransactionStat?> {
			return arrayOfNulls(size)
		}
	}
}
