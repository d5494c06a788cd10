package com.ixvotix.writereditor.listItem

import com.ixvotix.writereditor.dao.StickerItemDao

/**
 * A sticker of a pack in the sticker picker.
 */
class StickerItem(item: StickerItemDao, val packId: Int?) : BaseRecyclerViewItem(11) {
    val id: Int? = item.id
    val name: String? = item.name
    val url: String? = item.url
}
