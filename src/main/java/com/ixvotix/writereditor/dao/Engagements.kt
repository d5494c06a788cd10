/*
 * Parcelable, Gson-mapped engagement counts for views, votes, comments and main comments, each
 * nullable and null when not given.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Engagements(
    @SerializedName("comment_main")
    val commentMain: Int? = null,
    @SerializedName("view")
    val view: Int? = null,
    @SerializedName("comment")
    val comment: Int? = null,
    @SerializedName("vote")
    val vote: Int? = null
) : Parcelable
