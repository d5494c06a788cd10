package com.ixvotix.writereditor.data.model

import com.google.gson.annotations.SerializedName

/**
 * The reply to a novel name check, create or edit: data.acknowledged tells whether the server
 * took it, data.id names a created novel.
 */
class NovelResponse(
    @SerializedName("data") val data: Data = Data(false)
)
