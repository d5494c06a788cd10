package com.ixvotix.writereditor.listItem

import com.ixvotix.writereditor.dao.PackSetItem

/**
 * A pack for sale, in the short form.
 */
class PackItem(val packSet: PackSetItem?) : BaseRecyclerViewItem(14)
