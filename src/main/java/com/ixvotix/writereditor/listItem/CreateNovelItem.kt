package com.ixvotix.writereditor.listItem

/**
 * The row that starts creating a new novel.
 */
class CreateNovelItem : BaseRecyclerViewItem(12)
