package com.ixvotix.writereditor.listItem

import com.ixvotix.writereditor.dao.PackSetItem

/**
 * A pack for sale with the novel's cover.
 */
class PackItemV2(val packSet: PackSetItem?, val packCoverUri: String?) : BaseRecyclerViewItem(21)
