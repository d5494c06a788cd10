/*
 * Wraps one page of sub-comments with its paging info. It is parcelled as the item count, then
 * each item in order, then the PageInfo, and createFromParcel reads them back in the same
 * sequence.
 */
package com.ixvotix.writereditor.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SubCommentResponse(
    @SerializedName("list") val list: List<SubCommentItem>,
    @SerializedName("pageInfo") val pageInfo: PageInfo
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        // The count comes first so the reader knows how many SubCommentItem records to read before
        // PageInfo begins. For an empty list only 0 is written.
        parcel.writeInt(list.size)
        list.forEach { item ->
            item.writeToParcel(parcel, flags)
        }
        pageInfo.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<SubCommentResponse> {
        override fun createFromParcel(parcel: android.os.Parcel): SubCommentResponse {
            val listSize = parcel.readInt()
            val list = ArrayList<SubCommentItem>(listSize)
            repeat(listSize) {
                list.add(SubCommentItem.createFromParcel(parcel))
            }
            val pageInfo = PageInfo.CREATOR.createFromParcel(parcel)
            return SubCommentResponse(list, pageInfo)
        }

        override fun newArray(size: Int): Array<SubCommentResponse?> {
            return arrayOfNulls(size)
        }
    }
}
