package com.ixvotix.writereditor.holder

import androidx.recyclerview.widget.RecyclerView
import com.ixvotix.writereditor.databinding.ListItemEmptyBinding
import com.ixvotix.writereditor.listItem.EmptyItem

/**
 * A placeholder row; without a message it is only a spacer at the end of a list.
 */
class EmptyViewHolder(private val binding: ListItemEmptyBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(emptyItem: EmptyItem) {
        binding.tvMessage.text = emptyItem.message
    }
}
