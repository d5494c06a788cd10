package com.ixvotix.writereditor.data.model

import com.google.gson.annotations.SerializedName
import com.ixvotix.writereditor.dao.ChapterSaveResultDao

/**
 * The reply to a chapter save or publish; code is set to the HTTP status when the save fails.
 */
class ChapterSaveResponse(
    var code: Int = 0,
    @SerializedName("data") val data: ChapterSaveResultDao? = null
)
