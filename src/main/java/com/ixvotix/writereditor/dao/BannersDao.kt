/*
 * Holds a banner on/off flag and an optional list of Banner items that Gson fills from JSON keys,
 * and moves both through an Android Parcel. writeToParcel and CREATOR.createFromParcel must handle
 * the same fields in the same order, because a Parcel carries no field names.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BannersDao(

        @field:SerializedName("enable")
        val enable: Boolean = false,

        @field:SerializedName("banners")
        val banners: List<Banner>? = null
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BannersDao> = object : Parcelable.Creator<BannersDao> {
            override fun createFromParcel(parcel: Parcel): BannersDao {
                // The flag travels as an Int, 1 for true and 0 for false, so any nonzero value
                // reads back as true.
                val enable = parcel.readInt() != 0
                // A leading 0 marks a null list, otherwise the size and the items follow
                val banners = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    // Each Banner is read by its own CREATOR in turn, so a written size of 2 reads
                    // exactly two Banners, and an empty list comes back empty rather than null.
                    ArrayList<Banner>(size).apply {
                        for (i in 0 until size) {
                            add(Banner.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
                return BannersDao(enable, banners)
            }

            override fun newArray(size: Int): Array<BannersDao?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt((if (enable) 1 else 0))
        if (banners == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(banners.size)
            for (banner in banners) {
                banner.writeToParcel(out, flags)
            }
        }
    }
}
