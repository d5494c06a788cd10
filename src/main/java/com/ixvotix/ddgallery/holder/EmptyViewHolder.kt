/*
 * A list row that shows only a message; its TextView is found once, at construction.
 */
package com.ixvotix.ddgallery.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvotix.ddgallery.R

class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tvMessage: TextView = view.findViewById(R.id.tvMessage)
}
