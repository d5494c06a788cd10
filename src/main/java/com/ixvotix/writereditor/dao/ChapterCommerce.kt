/*
 * Describes how a chapter is sold: an access type string plus up to three optional nested records
 * for a pack, early access or a locked chapter, mapped from JSON by Gson. It is parcelled as the
 * string followed, for each nested record in order, by a 0/1 presence flag and, when 1, that
 * record's own parcel data, which the constructor hands back to that type's creator.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class ChapterCommerce(
    @SerializedName("access_type")
    val accessType: String,
    @SerializedName("pack")
    val packItemDao: PackItemDao?,
    @SerializedName("early_access_chapter")
    val earlyAccessChapterItemDao: EarlyAccessChapterItemDao?,
    @SerializedName("locked_chapter")
    val lockChapterItemDao: LockChapterItemDao?
) : Parcelable {
    /**
     * accessType is asserted non-null on read; writeToParcel writes the non-null property, so a
     * stream it produced always holds a string here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else PackItemDao.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcelableCreator<EarlyAccessChapterItemDao>().createFromParcel(parcel),
        if (parcel.readInt() == 0) null else LockChapterItemDao.CREATOR.createFromParcel(parcel)
    ) {
    }

    /**
     * Each nested record writes itself straight after its flag, so the reader must consume exactly
     * what that type's writeToParcel emitted before the next flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessType)
        if(packItemDao == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            packItemDao.writeToParcel(parcel,flags)
        }

        if(earlyAccessChapterItemDao == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            earlyAccessChapterItemDao.writeToParcel(parcel,flags)
        }

        if(lockChapterItemDao == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            lockChapterItemDao.writeToParcel(parcel,flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChapterCommerce> {
        override fun createFromParcel(parcel: Parcel): ChapterCommerce {
            return ChapterCommerce(parcel)
        }

        override fun newArray(size: Int): Array<ChapterCommerce?> {
            return arrayOfNulls(size)
        }
    }
}
