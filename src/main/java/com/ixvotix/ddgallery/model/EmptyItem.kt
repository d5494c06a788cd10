package com.ixvotix.ddgallery.model

/**
 * A full-width row; with no message it only pads the top of the grid, under the search bar.
 */
class EmptyItem(val message: String? = null) : BaseRecyclerViewItem(0)
