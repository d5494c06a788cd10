/*
 * PackSetItem holds one pack record that Gson maps from JSON through the @SerializedName keys,
 * with every field nullable and null by default, and can be passed between Android components as a
 * Parcelable. writeToParcel flattens the fields in declaration order, and CREATOR.createFromParcel
 * reads them back in exactly that order, so the two must be changed together whenever a field is
 * added, removed or moved. Nullable Int and Boolean fields carry a leading flag. Lists are written
 * as a flag, then a size, then a flagged entry for each element. Campaigns elements use their own
 * writeToParcel and CREATOR.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Only price, state, chapterTotal and pageA4 are var, so only those can change after construction;
 * as a data class, equals and hashCode compare every constructor property.
 */
data class PackSetItem(

    @SerializedName("sell_count")
    val sellCount: Int? = null,

    @SerializedName("datetime_create")
    val datetimeCreate: String? = null,

    @SerializedName("story_id")
    val storyId: Int? = null,

    @SerializedName("price_original")
    val priceOriginal: Int? = null,

    @SerializedName("datetime_update")
    val datetimeUpdate: String? = null,

    @SerializedName("price")
    var price: Int? = null,

    @SerializedName("draft")
    val draft: Boolean? = null,

    @SerializedName("is_ebook")
    val isEbook: Boolean? = null,

    @SerializedName("state")
    var state: List<String>? = null,

    @SerializedName("pack_delete")
    val packDelete: Boolean? = null,

    @SerializedName("chapter_total")
    var chapterTotal: Int? = null,

    @SerializedName("price_discount")
    val priceDiscount: Int? = null,

    @SerializedName("stop_selling")
    val stopSelling: Int? = null,

    @SerializedName("chapter_list")
    val chapterList: List<Int?>? = null,

    @SerializedName("pack_id")
    val packId: Int? = null,

    @SerializedName("chapter_free")
    val chapterFree: List<Int?>? = null,

    @SerializedName("price_suggest")
    val priceSuggest: Int? = null,

    @SerializedName("user_id")
    val userId: Int? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("character_total")
    val characterTotal: Int? = null,

    @SerializedName("tagline")
    val tagline: String? = null,

    @SerializedName("page_a4")
    var pageA4: Int? = null,

    @SerializedName("campaigns")
    val campaign: List<Campaigns?>? = null,

    @SerializedName("selling")
    val selling: Boolean? = null,

    @SerializedName("writer")
    val writer: String? = null,

    @SerializedName("staff_message")
    val staffMessage : String? = null
) : Parcelable {

    // Returns 0 because none of the written values are special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

	// Each nullable value is preceded by a presence flag (0 = null, 1 = present).
	override fun writeToParcel(out: Parcel, flags: Int) {
		// For example, sellCount = 5 writes the ints 1 then 5, and a null sellCount writes a
		// single 0, so the reader must always read the flag before the value.
		if (sellCount == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(sellCount)
		}
		// writeString accepts null and readString gives it back as null, so String fields need no
		// separate flag.
		out.writeString(datetimeCreate)
		if (storyId == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(storyId)
		}
		if (priceOriginal == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(priceOriginal)
		}
		out.writeString(datetimeUpdate)
		if (price == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			// price is a var, so Kotlin does not smart-cast it after the null check, and !! is
			// used to get an Int; chapterTotal and pageA4 follow the same pattern.
			out.writeInt(price!!)
		}
		if (draft == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			// A Boolean takes two ints: for example, draft = false writes 1 then 0, and a null
			// draft writes only 0.
			out.writeInt(if (draft) 1 else 0)
		}
		if (isEbook == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(if (isEbook) 1 else 0)
		}
		// writeStringList marks a null list itself, and createStringArrayList restores it as null,
		// so no presence flag is written before it.
		out.writeStringList(state)
		if (packDelete == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(if (packDelete) 1 else 0)
		}
		if (chapterTotal == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(chapterTotal!!)
		}
		if (priceDiscount == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(priceDiscount)
		}
		if (stopSelling == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(stopSelling)
		}
		if (chapterList == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			// For example, chapterList = [3, null, 7] writes 1, 3, 1, 3, 0, 1, 7, which is the
			// outer flag, the size, then a flag and value for each element.
			out.writeInt(chapterList.size)
			for (value in chapterList) {
				if (value == null) {
					out.writeInt(0)
				} else {
					out.writeInt(1)
					out.writeInt(value)
				}
			}
		}
		if (packId == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(packId)
		}
		if (chapterFree == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(chapterFree.size)
			for (value in chapterFree) {
				if (value == null) {
					out.writeInt(0)
				} else {
					out.writeInt(1)
					out.writeInt(value)
				}
			}
		}
		if (priceSuggest == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(priceSuggest)
		}
		if (userId == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(userId)
		}
		out.writeString(name)
		if (characterTotal == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(characterTotal)
		}
		out.writeString(tagline)
		if (pageA4 == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(pageA4!!)
		}
		if (campaign == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(campaign.size)
			for (value in campaign) {
				if (value == null) {
					out.writeInt(0)
				} else {
					out.writeInt(1)
					// Each campaign is written inline with no length prefix, so Campaigns'
					// writeToParcel and its CREATOR must read and write exactly the same sequence.
					value.writeToParcel(out, flags)
				}
			}
		}
		if (selling == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(if (selling) 1 else 0)
		}
		out.writeString(writer)
		// staffMessage is written last, so any new field appended here must also be read last in
		// createFromParcel.
		out.writeString(staffMessage)
	}

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<PackSetItem> = object : Parcelable.Creator<PackSetItem> {
			override fun createFromParcel(parcel: Parcel): PackSetItem {
				// Named arguments are evaluated in the order they are written, which matches the
				// write order. Each flagged field reads its flag first and reads the value only
				// when the flag is non-zero.
				return PackSetItem(
					sellCount = if (parcel.readInt() == 0) null else parcel.readInt(),
					datetimeCreate = parcel.readString(),
					storyId = if (parcel.readInt() == 0) null else parcel.readInt(),
					priceOriginal = if (parcel.readInt() == 0) null else parcel.readInt(),
					datetimeUpdate = parcel.readString(),
					price = if (parcel.readInt() == 0) null else parcel.readInt(),
					draft = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
					isEbook = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
					state = parcel.createStringArrayList(),
					packDelete = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
					chapterTotal = if (parcel.readInt() == 0) null else parcel.readInt(),
					priceDiscount = if (parcel.readInt() == 0) null else parcel.readInt(),
					stopSelling = if (parcel.readInt() == 0) null else parcel.readInt(),
					chapterList = run {
						if (parcel.readInt() == 0) {
							null
						} else {
							val size: Int = parcel.readInt()
							// The list is presized to the stored count, and the loop reads exactly
							// that many flagged entries.
							val dest: ArrayList<Int?> = ArrayList(size)
							for (item in 0.until(size)) {
								dest.add(if (parcel.readInt() == 0) null else parcel.readInt())
							}
							dest
						}
					},
					packId = if (parcel.readInt() == 0) null else parcel.readInt(),
					chapterFree = run {
						if (parcel.readInt() == 0) {
							null
						} else {
							val size: Int = parcel.readInt()
							val dest: ArrayList<Int?> = ArrayList(size)
							for (item in 0.until(size)) {
								dest.add(if (parcel.readInt() == 0) null else parcel.readInt())
							}
							dest
						}
					},
					priceSuggest = if (parcel.readInt() == 0) null else parcel.readInt(),
					userId = if (parcel.readInt() == 0) null else parcel.readInt(),
					name = parcel.readString(),
					characterTotal = if (parcel.readInt() == 0) null else parcel.readInt(),
					tagline = parcel.readString(),
					pageA4 = if (parcel.readInt() == 0) null else parcel.readInt(),
					campaign = run {
						if (parcel.readInt() == 0) {
							null
						} else {
							val size: Int = parcel.readInt()
							val dest: ArrayList<Campaigns?> = ArrayList(size)
							for (item in 0.until(size)) {
								// A 0 flag yields a null element without calling
								// Campaigns.CREATOR, mirroring the single 0 written for a null
								// campaign.
								dest.add(if (parcel.readInt() == 0) null else Campaigns.CREATOR.createFromParcel(parcel))
							}
							dest
						}
					},
					selling = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
					writer = parcel.readString(),
					staffMessage = parcel.readString()
				)
			}

			// Returns an array of the requested size filled with nulls, for the framework to
			// populate.
			override fun newArray(size: Int): Array<PackSetItem?> {
				return arrayOfNulls(size)
			}
		}
	}
}
