/*
 * Holds one dialog's settings, which Gson fills from the JSON keys in each @SerializedName, and
 * passes them between Android components as a Parcel. Each nullable non-string field is written as
 * an int flag followed by its value: 0 means null, 1 means present. The private Parcel constructor
 * reads that flag before deciding whether to read the value, so it must keep the same field order
 * as writeToParcel.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DialogItem(
    @SerializedName("id")
    val dialogId: Int? = null,
    @SerializedName("minimum_require")
    val minimumRequire: String? = null,
    @SerializedName("in_app_webview")
    val inAppWebview: Boolean? = null,
    @SerializedName("auth_require")
    val authRequire: Boolean? = null,
    @SerializedName("enable")
    var enable: Boolean? = null,
    @SerializedName("scheduling")
    val scheduling: Scheduling? = null,
    @SerializedName("view_type")
    val viewType: String? = null,
    @SerializedName("url")
    var url: String? = null
): Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DialogItem> {
            override fun createFromParcel(parcel: Parcel): DialogItem {
                return DialogItem(parcel)
            }

            override fun newArray(size: Int): Array<DialogItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes. For example, a present dialogId of 5
     * arrives as 1 then 5, while a null dialogId arrives as a single 0.
     */
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt() != 0
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt() != 0
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt() != 0
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            Scheduling.CREATOR.createFromParcel(parcel)
        },
        parcel.readString(),
        parcel.readString(),
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (dialogId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(dialogId);
        }
        parcel.writeString(minimumRequire)
        if (inAppWebview == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (inAppWebview) 1 else 0)
        }
        if (authRequire == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (authRequire) 1 else 0)
        }
        if (enable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // enable is a var, so it cannot be smart-cast after the null check and needs the !!
            // assertion.
            parcel.writeInt(if (enable!!) 1 else 0)
        }
        if (scheduling == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested Scheduling writes its own fields here, and the constructor reads them
            // back through Scheduling.CREATOR after the 1 flag.
            scheduling.writeToParcel(parcel, flags)
        }
        parcel.writeString(viewType)
        parcel.writeString(url)
    }
}
