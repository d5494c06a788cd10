/*
 * Caches three column text views of one list item at creation; the val fields keep those
 * references for the holder's life.
 */
package com.ixvotix.writereditor.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvotix.writereditor.R

class SellingTableHeadViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    val tvColumn1: TextView = itemView.findViewById(R.id.tv_column_1)
    val tvColumn2: TextView = itemView.findViewById(R.id.tv_column_2)
    val tvColumn3: TextView = itemView.findViewById(R.id.tv_column_3)
}
