/*
 * Caches four text views of a list item once; the fields are val, so they stay bound to the views
 * found at construction.
 */
package com.ixvotix.writereditor.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvotix.writereditor.R

class SellingMainViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    val tvMain: TextView = itemView.findViewById(R.id.tv_main)
    val tvDescription: TextView = itemView.findViewById(R.id.tv_description)
    val tvAmount: TextView = itemView.findViewById(R.id.tv_amount)
    val tvAmount2: TextView = itemView.findViewById(R.id.tv_amount2)

}
