/*
 * Pack holds one record with snake_case JSON keys mapped by Gson through @SerializedName, and
 * every field is nullable and defaults to null. It implements Parcelable so it can be passed
 * between Android components. writeToParcel flattens the fields in declaration order, and
 * CREATOR.createFromParcel reads them back in that same order as the constructor's positional
 * arguments. The two methods must stay in lockstep: adding, removing or reordering a field on one
 * side only shifts every later read and corrupts the rest of the object.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Pack(
		@SerializedName("sell_count") val sellCount: Int? = null,
		@SerializedName("datetime_create") val datetimeCreate: String? = null,
		@SerializedName("story_id") val storyId: Int? = null,
		@SerializedName("price_original") val priceOriginal: Int? = null,
		@SerializedName("datetime_update") val datetimeUpdate: String? = null,
		@SerializedName("price") val price: Int? = null,
		@SerializedName("draft") val draft: Boolean? = null,
		@SerializedName("is_ebook") val isEbook: Boolean? = null,
		@SerializedName("state") val state: List<String>? = null,
		@SerializedName("pack_delete") val packDelete: Boolean? = null,
		@SerializedName("chapter_total") val chapterTotal: Int? = null,
		@SerializedName("price_discount") val priceDiscount: Int? = null,
		@SerializedName("stop_selling") val stopSelling: Int? = null,
		@SerializedName("chapter_list") val chapterList: List<Int?>? = null,
		@SerializedName("pack_id") val packId: Int? = null,
		@SerializedName("price_suggest") val priceSuggest: Int? = null,
		@SerializedName("user_id") val userId: Int? = null,
		@SerializedName("name") val name: String? = null,
		@SerializedName("character_total") val characterTotal: Int? = null,
		@SerializedName("tagline") val tagline: String? = null,
		@SerializedName("page_a4") val pageA4: Int? = null,
		@SerializedName("selling") val selling: Boolean? = null,
		@SerializedName("writer") val writer: String? = null

        ): Parcelable {

        // Nullable values are written as a presence flag (0/1) followed by the value.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                // With sellCount = 5 the parcel gets 1 then 5; with null it gets only 0, so the
                // reader must not consume a second int after a 0 flag.
                if (sellCount == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(sellCount) }
                // Strings carry no separate flag here because Parcel.writeString and readString
                // encode null themselves.
                parcel.writeString(datetimeCreate)
                if (storyId == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(storyId) }
                if (priceOriginal == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(priceOriginal) }
                parcel.writeString(datetimeUpdate)
                if (price == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(price) }
                // Booleans are stored as ints: true writes 1,1, false writes 1,0 and null writes
                // 0. The reader treats any nonzero value as true.
                if (draft == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (draft) 1 else 0) }
                if (isEbook == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (isEbook) 1 else 0) }
                // writeStringList pairs with createStringArrayList on the read side, and a null
                // list comes back as null.
                parcel.writeStringList(state)
                if (packDelete == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (packDelete) 1 else 0) }
                if (chapterTotal == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(chapterTotal) }
                if (priceDiscount == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(priceDiscount) }
                if (stopSelling == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(stopSelling) }
                // The list uses three layers: an outer presence flag, then the size, then a flag
                // and value for each element. For example, [3, null] writes 1, 2, 1, 3, 0.
                if (chapterList == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        parcel.writeInt(chapterList.size)
                        for (chapter in chapterList) {
                                if (chapter == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(chapter) }
                        }
                }
                if (packId == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(packId) }
                if (priceSuggest == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(priceSuggest) }
                if (userId == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(userId) }
                parcel.writeString(name)
                if (characterTotal == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(characterTotal) }
                parcel.writeString(tagline)
                if (pageA4 == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(pageA4) }
                if (selling == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (selling) 1 else 0) }
                // writer is the last value written, so it must also be the last value read in
                // createFromParcel.
                parcel.writeString(writer)
        }

        /**
         * Returns 0 because no file descriptors are written into the parcel.
         */
        override fun describeContents(): Int {
                return 0
        }

        /**
         * The companion object is named CREATOR because the Parcelable mechanism looks up a static
         * field with that exact name to rebuild instances.
         */
        companion object CREATOR : Parcelable.Creator<Pack> {
                override fun createFromParcel(parcel: Parcel): Pack {
                        // Arguments are positional, so each read expression must sit at the same
                        // index as its field in both the constructor and writeToParcel. Kotlin
                        // evaluates them left to right, which keeps the flag read ahead of its
                        // value read.
                        return Pack(
                                if (parcel.readInt() == 0) null else parcel.readInt(),
                                parcel.readString(),
                                if (parcel.readInt() == 0) null else parcel.readInt(),
                                if (parcel.readInt() == 0) null else parcel.readInt(),
                                parcel.readString(),
                                if (parcel.readInt() == 0) null else parcel.readInt(),
                                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                                parcel.createStringArrayList(),
                                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                                if (parcel.readInt() == 0) null else parcel.readInt(),
                                if (parcel.readInt() == 0) null else parcel.readInt(),
                                if (parcel.readInt() == 0) null else parcel.readInt(),
                                if (parcel.readInt() == 0) {
                                        null
                                } else {
                                        // The size is read only after the outer flag was 1, and
                                        // the ArrayList is pre-sized to it. Each element then
                                        // consumes its own flag and, only if that flag is nonzero,
                                        // a value.
                                        val size = parcel.readInt()
                                        val chapters = ArrayList<Int?>(size)
                                        for (i in 0 until size) {
                                                chapters.add(if (parcel.readInt() == 0) null else parcel.readInt())
                                        }
                                        chapters
                                },
                                if (parcel.readInt() == 0) null else parcel.readInt(),
                                if (parcel.readInt() == 0) null else parcel.readInt(),
                                if (parcel.readInt() == 0) null else parcel.readInt(),
                                parcel.readString(),
                                if (parcel.readInt() == 0) null else parcel.readInt(),
                                parcel.readString(),
                                if (parcel.readInt() == 0) null else parcel.readInt(),
                                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                                parcel.readString())
                }

                /**
                 * Used by the framework when unparceling arrays of Pack, and every slot starts as
                 * null.
                 */
                override fun newArray(size: Int): Array<Pack?> {
                        return arrayOfNulls(size)
                }
        }
}
