/*
 * Gson-mapped parcelable that pairs a nullable draft list, whose entries may also be null, with an
 * optional story.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class DraftListItem(
    @SerializedName("draft_list")
    val draftList: List<DraftItem?>? = null,
    @SerializedName("story")
    val story: Story? = null
) : Parcelable
