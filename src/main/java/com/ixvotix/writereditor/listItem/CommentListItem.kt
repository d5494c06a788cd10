/*
 * Turns a main comment, a reply or a dashboard comment notification into one parcelable row of
 * view type 10. Each secondary constructor maps its source's fields in the same order and formats
 * the creation time with DateHelper.getDateTimeString. Only the main-comment form takes canReply
 * from the caller, along with the loaded replies and a reply count. The other two forms force
 * canReply to false, give no reply list and set the count to 0.
 */
package com.ixvotix.writereditor.listItem

import android.os.Parcelable
import com.ixvotix.writereditor.dao.NovelMainCommentDao
import com.ixvotix.writereditor.data.model.MainCommentItem
import com.ixvotix.writereditor.data.model.SubCommentItem
import com.ixvotix.writereditor.util.DateHelper
import kotlinx.parcelize.Parcelize

/**
 * A comment or a reply. It travels as the "primaryComment" extra to open its thread.
 */
@Parcelize
class CommentListItem(
    val avatarUri: String?,
    val primaryIndex: Int,
    val secondaryIndex: Int?,
    val userName: String?,
    val date: String,
    val chapter: Int?,
    val stickerUri: String?,
    val message: String?,
    var canReply: Boolean,
    val subCommentList: List<SubCommentItem>?,
    val subCommentCount: Int,
    val openFrom: String,
    val storyId: Int
) : BaseRecyclerViewItem(10), Parcelable {

    // secondaryLastIndex is the number of replies the comment has
    constructor(item: MainCommentItem, canReply: Boolean, storyId: Int, openFrom: String) : this(
        item.thumbnail, item.primaryIndex, item.secondaryIndex, item.aliasName,
        DateHelper.getDateTimeString(item.createdAt), item.chapterIndex, item.sticker?.url, item.message,
        canReply, item.subCommentList, item.secondaryLastIndex, openFrom, storyId
    )

    /**
     * A reply never gets its own reply button or nested replies, so those fields are fixed here.
     */
    constructor(item: SubCommentItem, storyId: Int, openFrom: String) : this(
        item.thumbnail, item.primaryIndex, item.secondaryIndex, item.aliasName,
        DateHelper.getDateTimeString(item.createdAt), item.chapterIndex, item.sticker?.url, item.message,
        false, null, 0, openFrom, storyId
    )

    // The reply target a dashboard notification builds
    constructor(item: NovelMainCommentDao.CommentsItemDao, storyId: Int, openFrom: String) : this(
        item.avatar, item.primaryIndex, item.secondaryIndex, item.aliasname,
        DateHelper.getDateTimeString(item.commentedDatetime), item.chapterIndex, item.sticker?.url, item.messageText,
        false, null, 0, openFrom, storyId
    )
}
