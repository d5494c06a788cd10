package com.ixvotix.writereditor.listItem

import com.ixvotix.writereditor.dao.ChapterListItem
import com.ixvotix.writereditor.dao.NovelDao

/**
 * A published chapter in a novel's chapter index. chapterNo is the chapter's id in the novel.
 */
data class ChapterIndexItem(
    val storyId: Int,
    val storyTitle: String?,
    val chapterNo: Int,
    val chapterTitle: String?,
    val lastUpdate: String?,
    val isShortStory: Boolean,
    val isBan: Boolean,
    val isClose: Boolean,
    val isSelling: Boolean,
    val commerceType: CommerceType,
    val visitors: Int,
    val comments: Int,
    val votes: Int
) : BaseRecyclerViewItem(2) {

    // A chapter sells when its commerce holds a pack, a locked chapter or an early-access offer
    constructor(storyId: Int, storyTitle: String, chapter: ChapterListItem?, isShort: Boolean) : this(
        storyId,
        storyTitle,
        chapter?.id ?: 0,
        chapter?.title,
        chapter?.updateAt,
        isShort,
        chapter?.state?.banned == true,
        chapter?.settings?.hidden == true,
        chapter?.commerce.let {
            it != null && (it.packItemDao != null || it.lockChapterItemDao != null || it.earlyAccessChapterItemDao != null)
        },
        when {
            chapter?.commerce?.earlyAccessChapterItemDao != null -> CommerceType.EARLY_ACCESS_CHAPTER
            chapter?.commerce?.lockChapterItemDao != null -> CommerceType.LOCK_CHAPTER
            else -> CommerceType.PACKAGE
        },
        chapter?.engagements?.view ?: 0,
        chapter?.engagements?.comment ?: 0,
        chapter?.engagements?.vote ?: 0
    )

    // The old API sells chapters only in packs
    constructor(novelId: Int, title: String?, chapterList: NovelDao.ChapterList, isShortStory: Boolean) : this(
        novelId,
        title,
        chapterList.chapter,
        chapterList.title,
        chapterList.lastUpdate,
        isShortStory,
        chapterList.isBan == true,
        chapterList.isclose == true,
        chapterList.selling != null,
        CommerceType.PACKAGE,
        chapterList.visitors,
        chapterList.comments,
        chapterList.votes
    )
}
