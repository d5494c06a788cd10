package com.ixvotix.writereditor.listItem

import com.ixvotix.writereditor.dao.NovelDao

/**
 * A draft kept on the server. chapterNo is the chapter the draft belongs to.
 */
data class DraftItem(
    val storyId: Int,
    val novelTitle: String?,
    val chapterNo: Int,
    val chapterTitle: String?,
    val lastUpdate: String?
) : BaseRecyclerViewItem(5) {

    constructor(storyId: Int, storyTitle: String, draft: com.ixvotix.writereditor.dao.DraftItem) :
            this(storyId, storyTitle, draft.id ?: 0, draft.title, draft.updateAt)

    constructor(novelId: Int, title: String?, draftList: NovelDao.DraftList) :
            this(novelId, title, draftList.chapter, draftList.title, draftList.lastUpdate)
}
