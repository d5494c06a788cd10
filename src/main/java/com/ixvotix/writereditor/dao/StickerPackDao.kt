package com.ixvotix.writereditor.dao

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * The reply of the member's sticker packs: data.total and data.packages.
 */
class StickerPackDao(
    @SerializedName("data") val data: Data? = null
) {
    fun objectFromData(str: String): StickerPackDao? = Gson().fromJson(str, StickerPackDao::class.java)
}
