/*
 * Holds one transaction record that Gson parses from JSON, where each @SerializedName key maps to
 * a nullable property, and lets it move between Android components in a Parcel. writeToParcel
 * writes the nine properties in declaration order. CREATOR.createFromParcel reads them back in the
 * same order into the positional constructor, so both sides must change together. The nested
 * campaign, novel and buyer values are handled by their own writeToParcel and CREATOR.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class TransactionItem(
    @SerializedName("pack_name")
    val packName: String? = null,
    @SerializedName("datetime")
    val datetime: Date? = null,
    @SerializedName("pack_id")
    val packId: Int? = null,
    @SerializedName("baht")
    val baht: Double? = null,
    @SerializedName("campaign")
    val campaign: Campaigns? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("novel")
    val novel: Novel? = null,
    @SerializedName("coin")
    val coin: Int? = null,
    @SerializedName("buyer")
    val buyer: Buyer? = null
) : Parcelable {


    /**
     * Strings use writeString, which stores null itself, and the Date uses writeSerializable.
     * Every other nullable value is preceded by an int flag, 0 for null and 1 for present: packId
     * = 5 writes 1 then 5, while a null packId writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packName)
        parcel.writeSerializable(datetime)
        if (packId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(packId)
        }
        if (baht == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(baht)
        }
        if (campaign == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            campaign.writeToParcel(parcel, flags)
        }
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        if (novel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            novel.writeToParcel(parcel, flags)
        }
        if (coin == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(coin)
        }
        if (buyer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            buyer.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TransactionItem> {
            override fun createFromParcel(parcel: Parcel): TransactionItem {
                // The arguments are positional, so each read must sit in the slot of its matching
                // write. A flag of 0 gives null without reading further, and any other flag value
                // means the payload follows.
                return TransactionItem(
                    parcel.readString(),
                    parcel.readSerializable() as Date?,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else Campaigns.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else Novel.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else Buyer.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<TransactionItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
