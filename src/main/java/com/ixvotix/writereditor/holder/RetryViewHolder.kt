/*
 * Finds three views of a list item once, at creation, for an adapter to reuse on each bind.
 */
package com.ixvotix.writereditor.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvotix.writereditor.R

class RetryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Typed as plain View, so widget-specific methods need a cast.
     */
    var itemRetry: View = itemView.findViewById(R.id.retry_item)
    var icRetry: ImageView = itemView.findViewById(R.id.ic_retry)
    var tvRetry: TextView = itemView.findViewById(R.id.tv_retry)
}
