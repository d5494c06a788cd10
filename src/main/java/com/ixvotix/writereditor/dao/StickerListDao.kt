package com.ixvotix.writereditor.dao

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * The reply of a sticker pack: the stickers in data.list.
 */
class StickerListDao(
    @SerializedName("data") val data: Data? = null
) {
    fun objectFromData(str: String): StickerListDao = Gson().fromJson(str, StickerListDao::class.java)

    class Data(@SerializedName("list") val list: List<StickerItemDao>? = null)
}
