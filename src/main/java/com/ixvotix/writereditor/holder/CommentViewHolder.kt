/*
 * Finds the views of one comment row once, when the holder is made, for the binder to fill. If the
 * layout lacks any of these ids, the assignment to a non-null property throws at construction.
 */
package com.ixvotix.writereditor.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvotix.writereditor.R

class CommentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val ivAvatar: ImageView = itemView.findViewById(R.id.iv_avatar)
    val tvCommentNo: TextView = itemView.findViewById(R.id.tv_comment_no)
    val tvUsername: TextView = itemView.findViewById(R.id.tv_username)
    val tvDate: TextView = itemView.findViewById(R.id.tv_date)
    val tvChapter: TextView = itemView.findViewById(R.id.tv_chapter_id)
    val ivSticker: ImageView = itemView.findViewById(R.id.iv_sticker_view)
    val tvMessage: TextView = itemView.findViewById(R.id.tv_message)
    val tvReply: TextView = itemView.findViewById(R.id.tv_reply)
    /**
     * Typed only as View, so just generic operations such as visibility apply to the reply block
     * as a whole.
     */
    val replyLayout: View = itemView.findViewById(R.id.reply_layout)
    val ivReplyAvatar: ImageView = itemView.findViewById(R.id.iv_reply_avatar)
    val tvUserReply: TextView = itemView.findViewById(R.id.tv_user_reply)
}
