/*
 * Gson-mapped parcelable error body with status, numeric code, message and a data payload parsed
 * as DummyDao; every field defaults to null.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ErrorResponseDao(
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("data")
    val data: DummyDao? = null
) : Parcelable
