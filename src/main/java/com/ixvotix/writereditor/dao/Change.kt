/*
 * Holds four optional counters read from JSON through Gson and lets them pass between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must agree on one fixed
 * sequence: for view, fanclub, rating and comment in that order, a presence int and, only when
 * that int is 1, the value itself.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Change(
    @SerializedName("view")
    val view: Int? = null,
    @SerializedName("fanclub")
    val fanclub: Int? = null,
    @SerializedName("rating")
    val rating: Int? = null,
    @SerializedName("comment")
    val comment: Int? = null
) : Parcelable {
    /**
     * Each argument reads its flag and then its value; Kotlin evaluates arguments left to right,
     * so moving one would misread every field after it.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    /**
     * Example: view=5 with the rest null writes the ints 1, 5, 0, 0, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(view == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(view)
        }

        if(fanclub == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(fanclub)
        }

        if(rating == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(rating)
        }

        if(comment == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(comment)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Change> {
        override fun createFromParcel(parcel: Parcel): Change {
            return Change(parcel)
        }

        override fun newArray(size: Int): Array<Change?> {
            return arrayOfNulls(size)
        }
    }
}
