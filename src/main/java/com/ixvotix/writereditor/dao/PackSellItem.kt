/*
 * Represents one pack sale record from JSON in which every field may be missing, and serializes it
 * to and from an Android Parcel. writeToParcel emits the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in that order through the constructor's named
 * arguments, which Kotlin evaluates in the order written. Numeric fields carry an int marker
 * before their value, while strings rely on the parcel's own null handling. Both methods must
 * therefore agree on the marker and value type at every position.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so an instance can be built from any subset of fields.
 */
data class PackSellItem(
    @SerializedName("total_coin")
    val totalCoin: Int? = null,
    @SerializedName("chapter")
    val chapter: Int? = null,
    @SerializedName("total_price")
    val totalPrice: Double? = null,
    @SerializedName("pack_id")
    val packId: Int? = null,
    @SerializedName("story_title")
    val storyTitle: String? = null,
    @SerializedName("story_id")
    val storyId: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("buy_at")
    val buyAt: String? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("buyer_user_id")
    val buyerUserId: Int? = null,
    @SerializedName("buyer_username")
    val buyerUsername: String? = null
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // Nullable numbers are written as a presence flag followed by the value
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For example, totalCoin = 25 writes 1 then 25, while a null totalCoin writes only 0 and
        // no value.
        if(totalCoin == null) {
            dest.writeInt(0)
        }
        else{
            dest.writeInt(1)
            dest.writeInt(totalCoin)
        }

        if(chapter == null) {
            dest.writeInt(0)
        }
        else{
            dest.writeInt(1)
            dest.writeInt(chapter)
        }

        if(totalPrice == null) {
            dest.writeInt(0)
        }
        else{
            dest.writeInt(1)
            // The price is a Double, so the reader must use readDouble at this position, because
            // an int read here would misalign every later field.
            dest.writeDouble(totalPrice)
        }

        if(packId == null) {
            dest.writeInt(0)
        }
        else{
            dest.writeInt(1)
            dest.writeInt(packId)
        }

        // writeString accepts null and readString returns it, so the string fields need no
        // separate marker.
        dest.writeString(storyTitle)
        dest.writeString(storyId)
        dest.writeString(name)
        dest.writeString(buyAt)

        if(id == null) {
            dest.writeInt(0)
        }
        else{
            dest.writeInt(1)
            dest.writeInt(id)
        }

        if(buyerUserId == null) {
            dest.writeInt(0)
        }
        else{
            dest.writeInt(1)
            dest.writeInt(buyerUserId)
        }
        dest.writeString(buyerUsername)
    }

    companion object CREATOR : Parcelable.Creator<PackSellItem> {
        override fun createFromParcel(parcel: Parcel): PackSellItem {
            // Each marker is read before its value, and when the marker is 0 the value read is
            // skipped because none was written.
            return PackSellItem(
                totalCoin =  if(parcel.readInt() == 0) null else parcel.readInt(),
                chapter = if(parcel.readInt() == 0) null else parcel.readInt(),
                totalPrice = if(parcel.readInt() == 0) null else parcel.readDouble(),
                packId = if(parcel.readInt() == 0) null else parcel.readInt(),
                storyTitle = parcel.readString(),
                storyId = parcel.readString(),
                name = parcel.readString(),
                buyAt = parcel.readString(),
                id = if(parcel.readInt() == 0) null else parcel.readInt(),
                buyerUserId = if(parcel.readInt() == 0) null else parcel.readInt(),
                buyerUsername = parcel.readString()
            )
        }

        /**
         * Parcel uses this to allocate typed arrays, and each slot stays null until it is filled.
         */
        override fun newArray(size: Int): Array<PackSellItem?> {
            return arrayOfNulls(size)
        }
    }
}
