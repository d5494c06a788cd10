/*
 * Finds the views of one dashboard comment row once, when the holder is made. A missing id throws,
 * since each property is non-null.
 */
package com.ixvotix.writereditor.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvotix.writereditor.R

class DashboardCommentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val ivAvatar: ImageView = itemView.findViewById(R.id.iv_avatar)
    val tvTitleComment: TextView = itemView.findViewById(R.id.tv_title_comment)
    val tvDate: TextView = itemView.findViewById(R.id.tv_date)
    val tvMessage: TextView = itemView.findViewById(R.id.tv_message)
    val ivSticker: ImageView = itemView.findViewById(R.id.iv_sticker_view)
}
