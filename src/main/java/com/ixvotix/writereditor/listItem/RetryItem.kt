package com.ixvotix.writereditor.listItem

/**
 * The row offered after a failed load; its click goes to the adapter's retry listener.
 */
class RetryItem : BaseRecyclerViewItem(3)
