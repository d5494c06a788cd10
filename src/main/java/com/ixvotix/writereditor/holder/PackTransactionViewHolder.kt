/*
 * Caches six child views of a list item at creation, so each bind reuses them instead of searching
 * again.
 */
package com.ixvotix.writereditor.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvotix.writereditor.R

/**
 * Every id below must exist in the inflated layout, or the non-null properties make construction
 * throw.
 */
class PackTransactionViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    var ivAvatar: ImageView = itemView.findViewById(R.id.iv_avatar)
    var tvUsername: TextView = itemView.findViewById(R.id.tv_username)
    var tvDate: TextView = itemView.findViewById(R.id.tv_date)
    var tvNovelTitle: TextView = itemView.findViewById(R.id.tv_novel_title)
    var tvPackTitle: TextView = itemView.findViewById(R.id.tv_pack_title)
    var ivPackCover: ImageView = itemView.findViewById(R.id.iv_pack_cover)
}
