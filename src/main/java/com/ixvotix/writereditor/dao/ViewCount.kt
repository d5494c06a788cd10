/*
 * Holds four optional view counters that are parsed by Gson and passed between Android components
 * as a Parcelable. Each counter is written as a flag int, 0 for null and 1 for present, with its
 * value following only when it is present. The Parcel constructor reads the counters back in the
 * same order: realtime, month, today, overall.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ViewCount(

	@SerializedName("realtime")
	val realtime: Int? = null,

	@SerializedName("month")
	val month: Int? = null,

	@SerializedName("today")
	val today: Int? = null,

	@SerializedName("overall")
	val overall: Int? = null
) : Parcelable {
	/**
	 * A counter of 0 is written as flag 1 and then 0, so only the flag decides null, and a real
	 * zero never turns into null.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
		parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
		parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
		parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() }) {
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		with(parcel){
			writeInt(if (realtime == null) 0 else 1)
			realtime?.let { writeInt(it) }
			writeInt(if (month == null) 0 else 1)
			month?.let { writeInt(it) }
			writeInt(if (today == null) 0 else 1)
			today?.let { writeInt(it) }
			writeInt(if (overall == null) 0 else 1)
			overall?.let { writeInt(it) }
		}
	}

	companion object CREATOR : Parcelable.Creator<ViewCount> {
		override fun createFromParcel(parcel: Parcel): ViewCount {
			return ViewCount(parcel)
		}

		override fun newArray(size: Int): Array<ViewCount?> {
			return arrayOfNulls(size)
		}
	}
}
