package com.ixvotix.writereditor.listItem

/**
 * The spinner row shown while a page loads. Lists find it by reference.
 */
class LoadingItem : BaseRecyclerViewItem(4)
