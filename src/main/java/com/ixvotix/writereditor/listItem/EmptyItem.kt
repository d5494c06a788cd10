package com.ixvotix.writereditor.listItem

/**
 * A placeholder row; with no message it only pads the end of the list.
 */
class EmptyItem(val message: String? = null) : BaseRecyclerViewItem(0)
