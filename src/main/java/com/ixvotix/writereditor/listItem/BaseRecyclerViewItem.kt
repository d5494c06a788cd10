package com.ixvotix.writereditor.listItem

/**
 * A row of BaseRecyclerViewAdapter. type is the view type that picks the row's holder and layout.
 */
abstract class BaseRecyclerViewItem(val type: Int)
