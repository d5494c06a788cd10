package com.ixvotix.writereditor.listItem

/**
 * One of the writer's novels in the my-novels list; pined keeps it on top.
 */
class NovelListItem(
    val storyId: Int,
    val novelTitle: String?,
    val thumbnailUri: String?,
    val category: String?,
    val chapterCount: Int,
    var pined: Boolean,
    val storyType: String?
) : BaseRecyclerViewItem(9)
