package com.ixvotix.writereditor.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The "create a novel" row of the my-novels list.
 */
class CreateNovelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
