package com.ixvotix.ddgallery.model

/**
 * The spinner row shown while the next page loads. Lists find it by reference.
 */
class LoadingItem : BaseRecyclerViewItem(99)
