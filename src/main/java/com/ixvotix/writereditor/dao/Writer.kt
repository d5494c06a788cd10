/*
 * Holds a writer's view, fan club, comment and story counts with a rating and a change record,
 * read by Gson.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The rating is kept as a String, unlike the Int counts, so numeric use needs a parse.
 */
@Parcelize
data class Writer(

	@field:SerializedName("view")
	val view: Int? = null,

	@field:SerializedName("fanclub")
	val fanclub: Int? = null,

	@field:SerializedName("change")
	val change: Change? = null,

	@field:SerializedName("rating")
	val rating: String? = null,

	@field:SerializedName("comment")
	val comment: Int? = null,

	@field:SerializedName("story")
	val story: Int? = null
) : Parcelable
