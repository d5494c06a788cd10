package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The sale that locks a chapter: its product, state and whether it is selling.
 */
data class LockChapterItemDao(
    @SerializedName("product_id") val productId: Int? = null,
    @SerializedName("state") val state: String? = null,
    @SerializedName("selling") val selling: Boolean? = null,
    @SerializedName("message") val message: String? = null
) : Parcelable {

    // A presence flag precedes each non-string value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (productId == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(productId) }
        parcel.writeString(state)
        if (selling == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (selling) 1 else 0) }
        parcel.writeString(message)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<LockChapterItemDao> {
        override fun createFromParcel(parcel: Parcel) = LockChapterItemDao(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() == 1,
            parcel.readString())

        override fun newArray(size: Int): Array<LockChapterItemDao?> = arrayOfNulls(size)
    }
}
