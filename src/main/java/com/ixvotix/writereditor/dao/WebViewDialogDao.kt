/*
 * Holds a total count and a list of dialog items that Gson reads from JSON, passed on as a
 * Parcelable.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class WebViewDialogDao(

	@field:SerializedName("total")
	val total: Int? = null,

	@field:SerializedName("list")
	val list: List<DialogItem?>? = null

) : Parcelable
