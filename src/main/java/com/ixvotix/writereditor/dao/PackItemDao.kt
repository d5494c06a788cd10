/*
 * Holds one pack entry read from JSON, where each SerializedName names the JSON key a property
 * maps from, and lets it be passed through an Android Parcel. writeToParcel flattens the fields,
 * including the nested campaign, paper, price and state objects, into a fixed sequence of values.
 * CREATOR.createFromParcel rebuilds an instance by reading that same sequence back. The two
 * methods share nothing but the parcel's read position, so every field must be read in the order
 * and with the type it was written, or all later reads shift.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PackItemDao(
    @SerializedName("accessibility")
    val accessibility: Boolean,
    @SerializedName("accessibility_mode")
    val accessibilityMode: String,
    @SerializedName("allow_download")
    val allowDownload: Boolean,
    @SerializedName("campaigns")
    val campaignItemDao: List<CampaignItemDao>,
    @SerializedName("chapter_ids")
    val chapterIds: List<Int>,
    @SerializedName("description")
    val description: String,
    @SerializedName("paper")
    val paperItemDao: PaperItemDao,
    @SerializedName("price")
    val priceItemDao: PriceItemDao,
    @SerializedName("product_id")
    val productId: Int,
    @SerializedName("product_type")
    val productType: Int,
    @SerializedName("sold_count")
    val soldCount: Int,
    @SerializedName("state")
    val stateItemDao: StateItemDao,
    @SerializedName("title")
    val title: String,
    @SerializedName("total_chapter")
    val totalChapter: Int
) : Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor, which is what the Parcelable contents
     * flag would report.
     */
    override fun describeContents(): Int {
       return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans are stored as ints, with true as 1 and false as 0, and the reader treats any
        // nonzero value as true.
        dest.writeInt(if(accessibility) 1 else 0)
        dest.writeString(accessibilityMode)
        dest.writeInt(if(allowDownload) 1 else 0)
        // Lists are written as their size followed by each element
        dest.writeInt(campaignItemDao.size)
        // Each campaign writes its own fields inline through its writeToParcel, so that layout
        // must match what CampaignItemDao.CREATOR reads back.
        for(item in campaignItemDao){
            item.writeToParcel(dest,flags)
        }
        dest.writeInt(chapterIds.size)
        for(item in chapterIds){
            dest.writeInt(item)
        }
        dest.writeString(description)
        // Nested objects are appended in place with no null marker, so these properties must be
        // non-null when written.
        paperItemDao.writeToParcel(dest,flags)
        priceItemDao.writeToParcel(dest,flags)
        dest.writeInt(productId)
        dest.writeInt(productType)
        dest.writeInt(soldCount)
        stateItemDao.writeToParcel(dest,flags)
        dest.writeString(title)
        dest.writeInt(totalChapter)
    }

    /**
     * Kotlin evaluates named arguments in the order they are written, so the argument order below
     * is the read order and must mirror writeToParcel field by field.
     */
    companion object CREATOR : Parcelable.Creator<PackItemDao> {
        override fun createFromParcel(parcel: Parcel): PackItemDao {
            // The string reads use !!, so a null string in the parcel throws a
            // NullPointerException and no object is built.
            return PackItemDao(
                accessibility = parcel.readInt() != 0,
                accessibilityMode = parcel.readString()!!,
                allowDownload = parcel.readInt() != 0,
                campaignItemDao = mutableListOf<CampaignItemDao>().apply {
                    // The count read first bounds the loop, so a count of 0 gives an empty list
                    // and the next read starts on the chapter ids.
                    val totalSize = parcel.readInt()
                    for(index in 0 until totalSize){
                        add(CampaignItemDao.CREATOR.createFromParcel(parcel))
                    }
                },
                chapterIds =  mutableListOf<Int>().apply {
                    // For example, chapter ids [3, 7] were written as 2, 3, 7, so 2 is read as the
                    // count and then two ints follow.
                    val totalSize = parcel.readInt()
                    for(index in 0 until totalSize){
                        add(parcel.readInt())
                    }
                }
                ,
                description = parcel.readString()!!,
                paperItemDao = PaperItemDao.CREATOR.createFromParcel(parcel),
                priceItemDao = PriceItemDao.CREATOR.createFromParcel(parcel),
                productId = parcel.readInt(),
                productType = parcel.readInt(),
                soldCount = parcel.readInt(),
                stateItemDao = StateItemDao.CREATOR.createFromParcel(parcel),
                title = parcel.readString()!!,
                totalChapter = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PackItemDao?> {
            return arrayOfNulls(size)
        }
    }
}
