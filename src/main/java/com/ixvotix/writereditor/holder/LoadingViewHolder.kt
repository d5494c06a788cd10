package com.ixvotix.writereditor.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The spinner row shown while the next page loads.
 */
class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
