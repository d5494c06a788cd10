/*
 * Models a pack entry with its chapters, its Pack and its access fields, parceled field by field
 * in declaration order. Each nullable non-string value is written as a presence int and then its
 * content. The chapter list also carries its size and a flag for each item. Nested
 * ChapterInPackItem and Pack objects write themselves into the same parcel, so their own write and
 * read sides must stay in step with these calls.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NovelPack(

	@field:SerializedName("access_type")
	val accessType: String? = null,

	@field:SerializedName("chapter_in_pack")
	val chapterInPack: List<ChapterInPackItem?>? = null,

	@field:SerializedName("pack")
	val pack: Pack? = null,

	@field:SerializedName("accessability")
	val accessability: Boolean? = null
) : Parcelable {
	// Nullable values are preceded by a presence flag (0 = null); the list also carries its size
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readInt().let { if (it == 0) null else parcel.readInt().let { count -> ArrayList<ChapterInPackItem?>(count).apply { repeat(count) { add(parcel.readInt().let { if(it == 0) null else ChapterInPackItem.CREATOR.createFromParcel(parcel) }) } } } },
		parcel.readInt().let { if (it == 0) null else Pack.CREATOR.createFromParcel(parcel) },
		parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 }
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(accessType)
		// A list [a, null] is written as 1, 2, 1, then a's fields, then 0; the reader rebuilds the
		// null slot as a null element.
		if(chapterInPack == null){
			parcel.writeInt(0)
		}
		else{
			parcel.writeInt(1)
			parcel.writeInt(chapterInPack.size)
			chapterInPack.forEach {
				if(it == null){
					parcel.writeInt(0)
				}
				else{
					parcel.writeInt(1)
					it.writeToParcel(parcel, flags)
				}
			}
		}
		// Pack's fields are written inline after the flag, so the reader must consume exactly what
		// Pack.writeToParcel emitted before it reads accessability.
		if(pack == null){
			parcel.writeInt(0)
		}
		else{
			parcel.writeInt(1)
			pack.writeToParcel(parcel, flags)
		}
		// Uses the same flag-then-value encoding as the other Boolean? fields: null is written as
		// 0 and false as 1, 0.
		if(accessability == null){
			parcel.writeInt(0)
		}
		else{
			parcel.writeInt(1)
			parcel.writeInt(if(accessability) 1 else 0)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<NovelPack> {
		override fun createFromParcel(parcel: Parcel): NovelPack {
			return NovelPack(parcel)
		}

		override fun newArray(size: Int): Array<NovelPack?> {
			return arrayOfNulls(size)
		}
	}
}
