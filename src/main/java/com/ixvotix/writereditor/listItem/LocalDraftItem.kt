package com.ixvotix.writereditor.listItem

import com.ixvotix.writereditor.fragment.CreateNewChapterFragment

/**
 * The new chapter saved on the device but not yet sent.
 */
class LocalDraftItem(data: CreateNewChapterFragment.ChapterData) : BaseRecyclerViewItem(6) {
    val storyId: Int = data.storyId
    val novelTitle: String? = data.storyName
    val chapterTitle: String? = data.chapterName
}
