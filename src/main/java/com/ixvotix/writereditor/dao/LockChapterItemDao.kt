package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable

/**
 * The sale that locks a chapter. Only whether a chapter has one is read (ChapterIndexItem), so it
 * keeps none of the sale's fields.
 */
class LockChapterItemDao : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {}

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<LockChapterItemDao> {
        override fun createFromParcel(parcel: Parcel) = LockChapterItemDao()

        override fun newArray(size: Int): Array<LockChapterItemDao?> = arrayOfNulls(size)
    }
}
