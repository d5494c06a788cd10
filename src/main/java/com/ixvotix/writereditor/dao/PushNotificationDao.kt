/*
 * Holds one push notification payload that Gson fills from the SerializedName keys, and passes it
 * between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must use
 * the same field order: four strings, then the button list, then the message, then type. Each
 * nullable nested value is preceded by an int flag, where 0 means null and 1 means a value
 * follows.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PushNotificationDao(

    @SerializedName("imageUrl")
    val imageUrl: String? = null,

    @SerializedName("dynamicLink")
    val dynamicLink: String? = null,

    @SerializedName("action")
    val action: String? = null,

    @SerializedName("keyId")
    val keyId: String? = null,

    @SerializedName("actionButtons")
    val actionButtons: List<ActionButtonsItem?>? = null,

    @SerializedName("message")
    val message: PushMessageDao? = null,

    @SerializedName("type")
    val type: String? = null

) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(imageUrl)
        out.writeString(dynamicLink)
        out.writeString(action)
        out.writeString(keyId)
        // The list is written as a presence flag, then its size, then for each element its own
        // flag and the item's fields; for example, [a, null] writes 1, 2, 1, a's fields, 0.
        if (actionButtons == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(actionButtons.size)
            actionButtons.forEach {
                if (it == null)
                    out.writeInt(0)
                else {
                    out.writeInt(1)
                    it.writeToParcel(out, flags)
                }
            }
        }
        if (message == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            message.writeToParcel(out,flags)
        }
        out.writeString(type)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PushNotificationDao> {
            override fun newArray(size: Int) = arrayOfNulls<PushNotificationDao>(size)

            // Named arguments are evaluated in source order, so these reads follow the write
            // order. Reordering them would shift every later read.
            override fun createFromParcel(parcel: Parcel) = PushNotificationDao(
                imageUrl = parcel.readString(),
                dynamicLink = parcel.readString(),
                action = parcel.readString(),
                keyId = parcel.readString(),
                actionButtons = if (parcel.readInt() == 0) null else (0 until parcel.readInt()).map {
                    // The element flag is read before the item; a 0 gives a null entry, so list
                    // positions and size are kept.
                    if (parcel.readInt() == 0) null else ActionButtonsItem.CREATOR.createFromParcel(parcel)
                },
                message = if (parcel.readInt() == 0) null else PushMessageDao.CREATOR.createFromParcel(parcel),
                type = parcel.readString()
            )

        }
    }
}
