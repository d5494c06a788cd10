package com.ixvotix.writereditor.data.model

import com.google.gson.annotations.SerializedName

/**
 * The reply to a novel name check, create or edit: data.acknowledged tells whether the server
 * took it.
 */
class NovelResponse(
    @SerializedName("status") val status: Boolean = false,
    @SerializedName("code") var code: Int = 0,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: Data = Data(false)
)
