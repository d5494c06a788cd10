package com.ixvotix.writereditor.dao

import com.google.gson.annotations.SerializedName

/**
 * The "app_update" Remote Config value, in app build numbers: builds below minimumVersion must
 * update; builds below normalVersion are offered the update until the writer skips that version.
 */
data class AppUpdateDao(

	@SerializedName("minimum_version") val minimumVersion: Int = 0,

	@SerializedName("normal_version") val normalVersion: Int = 0
)
