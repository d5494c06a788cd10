/*
 * Finds the views of one filter row once, when the holder is made. A missing id throws at
 * construction.
 */
package com.ixvotix.writereditor.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvotix.writereditor.R

class FilterListItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val ivCheckIcon: ImageView = itemView.findViewById(R.id.iv_check_icon)
    val tvFilterName: TextView = itemView.findViewById(R.id.tv_filter_name)
    val tvPackCount: TextView = itemView.findViewById(R.id.tv_pack_count)
}
