/*
 * Carries six optional Boolean status flags and an optional updated_at string that Gson maps from
 * JSON, and makes them Parcelable for Android. The parcel stores values by position only, so
 * writeToParcel and CREATOR.createFromParcel must keep the constructor order: six flag pairs, then
 * the string. Each flag costs one int when null and two otherwise.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class State(
    @SerializedName("permanently_banned")
    val permanentlyBanned: Boolean? = null,

    @SerializedName("temporary_banned")
    val temporaryBanned: Boolean? = null,

    @SerializedName("has_banned_chapter")
    val hasBannedChapter: Boolean? = null,

    @SerializedName("published")
    val published: Boolean? = null,

    @SerializedName("banned")
    val banned: Boolean? = null,

    @SerializedName("has_banned_history")
    val hasBannedHistory: Boolean? = null,

    @SerializedName("updated_at")
    val updateAt: String? = null
) : Parcelable {
    /**
     * Returns 0 since the parcel contains no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each nullable Boolean is written as a presence flag followed by its value
        if (permanentlyBanned == null) {
            // Trace: permanentlyBanned = false writes 1 then 0, while null writes only 0, so the
            // reader skips the value int.
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (permanentlyBanned) 1 else 0)
        }
        if (temporaryBanned == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (temporaryBanned) 1 else 0)
        }
        if (hasBannedChapter == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (hasBannedChapter) 1 else 0)
        }
        if (published == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (published) 1 else 0)
        }
        if (banned == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (banned) 1 else 0)
        }
        if (hasBannedHistory == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (hasBannedHistory) 1 else 0)
        }
        // The string is written last with writeString, which accepts null, so it needs no presence
        // flag, and createFromParcel reads it last with readString.
        out.writeString(updateAt)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<State> = object : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel): State {
                // Kotlin evaluates these arguments left to right, so each presence read comes
                // before its value read and the string stays in the final slot.
                return State(
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<State?> {
                return arrayOfNulls(size)
            }

        }
    }
}
