/*
 * Pairs a view number with a time string, read from JSON by Gson and carried as a Parcelable. The
 * int view gets a presence flag before its value, while time relies on writeString and readString
 * to handle null.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ViewsItem(

	@SerializedName("view")
	val view: Int? = null,

	@SerializedName("time")
	val time: String? = null
) : Parcelable {
	/**
	 * Reads view first and then time, matching the order used in writeToParcel.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
		parcel.readString()) {
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		with(parcel){
			writeInt(if (view == null) 0 else 1)
			view?.let { writeInt(it) }
			writeString(time)
		}
	}

	companion object CREATOR : Parcelable.Creator<ViewsItem> {
		override fun createFromParcel(parcel: Parcel): ViewsItem {
			return ViewsItem(parcel)
		}

		override fun newArray(size: Int): Array<ViewsItem?> {
			return arrayOfNulls(size)
		}
	}
}
