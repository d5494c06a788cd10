package com.ixvotix.writereditor.dao

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The user_info of the writer's stats: the writer's counts.
 */
@Parcelize
data class WriterUser(
    @field:SerializedName("writer") val writer: Writer? = null
) : Parcelable
