/*
 * Holds the fields of a maintenance notice as Gson maps them from JSON. Every field may be null,
 * and canDismiss defaults to true when the constructor default is used.
 */
package com.ixvotix.writereditor.dao

import com.google.gson.annotations.SerializedName

data class AppMaintenanceDao(

	@SerializedName("enable") val enable: Boolean? = null,

	@SerializedName("thumb") val thumb: String? = null,

	@SerializedName("description") val description: String? = null,

	@SerializedName("title") val title: String? = null,

	@SerializedName("btn_text") val btnText: String? = null,

	@SerializedName("can_dismiss") val canDismiss: Boolean? = true
)
