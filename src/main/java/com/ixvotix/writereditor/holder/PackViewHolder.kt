/*
 * Caches six text views of one list item at construction, so an adapter can set their text on each
 * bind without fresh lookups.
 */
package com.ixvotix.writereditor.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvotix.writereditor.R

class PackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The fields are var, so code outside this class may swap in other views.
     */
    var tvPackTitle: TextView = itemView.findViewById(R.id.tv_pack_title)
    var tvPackStatus: TextView = itemView.findViewById(R.id.tv_pack_status)
    var tvRevenue: TextView = itemView.findViewById(R.id.tv_revenue)
    var tvPackAmount: TextView = itemView.findViewById(R.id.tv_pack_amount)
    var tvChapterCount: TextView = itemView.findViewById(R.id.tv_chapter_count)
    var tvPageCount: TextView = itemView.findViewById(R.id.tv_page_count)

}
