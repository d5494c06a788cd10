/*
 * Carries seven optional Boolean flags that Gson fills from the snake_case JSON keys in the
 * annotations, and lets Android pass them between components inside a Parcel. The parcel holds no
 * field names, so writeToParcel and CREATOR.createFromParcel must both walk the fields in
 * constructor order. Each flag takes one int when null and two ints otherwise, which keeps null
 * distinct from false after a round trip.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Settings() with no arguments builds an instance where all
 * flags are unset.
 */
data class Settings(
    @SerializedName("hidden")
    val hidden: Boolean? = null,

    @SerializedName("show_on_application")
    val showOnApplication: Boolean? = null,

    @SerializedName("show_on_desktop")
    val showOnDesktop: Boolean? = null,

    @SerializedName("allow_comment")
    val allowComment: Boolean? = null,

    @SerializedName("is_end")
    val isEnd: Boolean? = null,

    @SerializedName("show_on_mobile_browser")
    val showOnMobileBrowser: Boolean? = null,

    @SerializedName("enabled_copy_protection")
    val enabledCopyProtection: Boolean? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each nullable Boolean is written as a presence flag followed by its value
        if (hidden == null) {
            // Trace: hidden = true writes 1 then 1, false writes 1 then 0, and null writes only 0.
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (hidden) 1 else 0)
        }
        if (showOnApplication == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (showOnApplication) 1 else 0)
        }
        if (showOnDesktop == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (showOnDesktop) 1 else 0)
        }
        if (allowComment == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (allowComment) 1 else 0)
        }
        if (isEnd == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isEnd) 1 else 0)
        }
        if (showOnMobileBrowser == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (showOnMobileBrowser) 1 else 0)
        }
        // This is the last field written, so a field added here must also be read at the same
        // position in createFromParcel, or every later read shifts.
        if (enabledCopyProtection == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (enabledCopyProtection) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Settings> = object : Parcelable.Creator<Settings> {
            // Arguments are evaluated left to right, so each presence int is read just before its
            // value. The value int is read only when the flag is non-zero, so a parcel starting 0,
            // 1, 1 yields hidden = null and showOnApplication = true.
            override fun createFromParcel(parcel: Parcel): Settings {
                return Settings(
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Settings?> {
                return arrayOfNulls(size)
            }

        }
    }
}
