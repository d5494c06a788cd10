/*
 * Describes a campaign with non-null timestamps, dates, id, name and a nested DiscountItemDao,
 * parsed by Gson and copied through a Parcel. Every field is required, so the Parcel format has no
 * null markers. The nested discount is written and read in place between createdAt and endDate.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CampaignItemDao(

        @field:SerializedName("created_at")
        val createdAt: String,

        @field:SerializedName("discount")
        val discountItemDao: DiscountItemDao,

        @field:SerializedName("end_date")
        val endDate: String,

        @field:SerializedName("id")
        val id: Int,

        @field:SerializedName("name")
        val name: String,

        @field:SerializedName("start_date")
        val startDate: String,

        @field:SerializedName("updated_at")
        val updatedAt: String
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CampaignItemDao> = object : Parcelable.Creator<CampaignItemDao> {
            override fun createFromParcel(parcel: Parcel): CampaignItemDao = CampaignItemDao(
                    parcel.readString()!!,
                    DiscountItemDao.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
            )

            override fun newArray(size: Int): Array<CampaignItemDao?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(createdAt)
        // The discount writes its own fields inline here, so it must use exactly what
        // DiscountItemDao's CREATOR reads, or every later field shifts.
        discountItemDao.writeToParcel(out, flags)
        out.writeString(endDate)
        out.writeInt(id)
        out.writeString(name)
        out.writeString(startDate)
        out.writeString(updatedAt)
    }
}
