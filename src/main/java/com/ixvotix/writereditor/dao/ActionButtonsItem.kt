/*
 * Carries a notification button's title and link from JSON into a Parcel and back; the creator
 * rebuilds it by reading the two strings in the same order writeToParcel wrote them.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A button of a push notification: its title and the link it opens.
 */
data class ActionButtonsItem(
    @SerializedName("title") val title: String? = null,
    @SerializedName("url") val url: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(url)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ActionButtonsItem> {
        /**
         * The constructor takes its arguments by position, so the first string read becomes title
         * and the second becomes url.
         */
        override fun createFromParcel(parcel: Parcel) = ActionButtonsItem(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<ActionButtonsItem?> = arrayOfNulls(size)
    }
}
