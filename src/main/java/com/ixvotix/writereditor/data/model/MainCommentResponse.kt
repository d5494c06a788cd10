/*
 * Wraps one page of top-level comments with its PageInfo and moves both through a Parcel as a
 * count, then each MainCommentItem in turn, then the PageInfo record.
 */
package com.ixvotix.writereditor.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MainCommentResponse(
    @SerializedName("list")
    val list: List<MainCommentItem>,
    @SerializedName("pageInfo")
    val pageInfo: PageInfo,
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        arrayListOf<MainCommentItem>().apply {
            // The count read first bounds the loop. With 0, no items are read and the PageInfo
            // follows immediately.
            parcel.readInt().also { size ->
                repeat(size) { add(MainCommentItem.CREATOR.createFromParcel(parcel)) }
            }
        },
        PageInfo.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(list.size)
        list.forEach { item ->
            item.writeToParcel(parcel, flags)
        }
        // PageInfo is written last because the constructor reads it only after all the items.
        pageInfo.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MainCommentResponse> {
        override fun createFromParcel(parcel: Parcel): MainCommentResponse {
            return MainCommentResponse(parcel)
        }

        override fun newArray(size: Int): Array<MainCommentResponse?> {
            return arrayOfNulls(size)
        }
    }
}
