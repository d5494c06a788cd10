/*
 * Carries a Gson-mapped total and list of views items between Android components as a Parcelable;
 * writeToParcel and CREATOR must keep the same field order and flag scheme.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NovelViewsDao(

	@field:SerializedName("total")
	var total: Int? = null,

	@field:SerializedName("views")
	var views: List<ViewsItem?>? = null
) : Parcelable {
	override fun describeContents(): Int = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		with(parcel) {
			// A flag comes before each nullable value, 0 for null and 1 for present, and
			// createFromParcel checks it before reading the value.
			if (total == null) {
				writeInt(0)
			} else {
				writeInt(1)
				writeInt(total!!)
			}
			if (views == null) {
				writeInt(0)
			} else {
				writeInt(1)
				writeInt(views!!.size)
				// A null element is written as a lone 0, so the read loop puts null back at the
				// same index.
				views!!.forEach { if (it == null) writeInt(0) else {writeInt(1); it.writeToParcel(parcel, flags)} }
			}
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<NovelViewsDao> = object : Parcelable.Creator<NovelViewsDao> {
			override fun createFromParcel(parcel: Parcel) = NovelViewsDao(
				if (parcel.readInt() == 0) null else parcel.readInt(),
				if (parcel.readInt() == 0) null else {
					(0 until parcel.readInt()).map {
						if (parcel.readInt() == 0) null else ViewsItem.CREATOR.createFromParcel(parcel)
					}
				}
			)
			override fun newArray(size: Int): Array<NovelViewsDao?> = arrayOfNulls(size)
		}
	}
}
