/*
 * Wraps the user_info JSON object in a nullable WriterUser that Gson fills and Android parcels.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class WriterStat(

		@field:SerializedName("user_info")
	val userInfo: WriterUser? = null) : Parcelable
