package com.ixvotix.writereditor.listItem

/**
 * A novel or pack to filter by; a positive packCount opens the novel's packs instead.
 */
class FilterListItem(
    val checked: Boolean,
    val title: String,
    val packCount: Int?,
    val storyId: Int?,
    val packId: Int?
) : BaseRecyclerViewItem(22)
