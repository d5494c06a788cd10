/*
 * Wraps a response carrying a code, a list of PackDataItem, a message and a status, and makes it
 * Parcelable so it can be passed whole between components. The order in writeToParcel matches the
 * Parcel constructor: code, data, message, status. Each nullable value other than the message is
 * preceded by a presence int.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NovelPackResponseDao(

	@SerializedName("code")
	val code: Int? = null,

	@SerializedName("data")
	val data: List<PackDataItem?>? = null,

	@SerializedName("message")
	val message: String? = null,

	@SerializedName("status")
	val status: Boolean? = null
) : Parcelable {
	// Nullable values are preceded by a presence flag (0 = null); the list also carries its size
	constructor(parcel: Parcel) : this(
		parcel.readInt().let { if (it == 0) null else parcel.readInt() },
		parcel.readInt().let { if (it == 0) null else parcel.readInt().let { count -> ArrayList<PackDataItem?>(count).apply { repeat(count) { add(parcel.readInt().let { if(it == 0) null else PackDataItem.CREATOR.createFromParcel(parcel) }) } } } },
		parcel.readString(),
		parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 }
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// code = 200 is written as 1, 200; a null code is only 0, and the reader then skips the
		// second readInt.
		if(code == null){
			parcel.writeInt(0)
		}
		else{
			parcel.writeInt(1)
			parcel.writeInt(code)
		}
		// An empty list writes 1, 0 and comes back as an empty ArrayList, which stays distinct
		// from a null list, written as just 0.
		if(data == null){
			parcel.writeInt(0)
		}
		else{
			parcel.writeInt(1)
			parcel.writeInt(data.size)
			data.forEach {
				if(it == null){
					parcel.writeInt(0)
				}
				else{
					parcel.writeInt(1)
					it.writeToParcel(parcel, flags)
				}
			}
		}
		// writeString stores null itself, so message needs no presence flag.
		parcel.writeString(message)
		// A true status is written as 1, 1, false as 1, 0, and null as 0.
		if(status == null){
			parcel.writeInt(0)
		}
		else{
			parcel.writeInt(1)
			parcel.writeInt(if(status) 1 else 0)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<NovelPackResponseDao> {
		override fun createFromParcel(parcel: Parcel): NovelPackResponseDao {
			return NovelPackResponseDao(parcel)
		}

		override fun newArray(size: Int): Array<NovelPackResponseDao?> {
			return arrayOfNulls(size)
		}
	}
}
