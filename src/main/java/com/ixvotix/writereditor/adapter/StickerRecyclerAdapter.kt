/*
 * Shows a list of sticker items, each with its name, its URL as text and the image that Glide
 * loads from that URL, and reports a tapped sticker to the listener given at construction. The
 * list is handed in through setRecyclerList, and each item's type picks the row layout, with only
 * type 11 supported.
 */
package com.ixvotix.writereditor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.holder.StickerHolder
import com.ixvotix.writereditor.listItem.BaseRecyclerViewItem
import com.ixvotix.writereditor.listItem.StickerItem
import java.util.Objects

class StickerRecyclerAdapter(
        private var stickerClickListener : StickerClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var recyclerList : List<BaseRecyclerViewItem>? = null
    /**
     * Holds the row view from the latest onCreateViewHolder call; setUpSticker passes it to
     * Glide.with, so it is already set by the time any bind runs.
     */
    private lateinit var view : View

    /**
     * This only swaps the reference and does not notify the adapter, so the caller has to trigger
     * a refresh before the new items show.
     */
    fun setRecyclerList(recyclerList : List<BaseRecyclerViewItem>) {
        this.recyclerList = recyclerList
    }
    interface StickerClickListener {
        fun onStickerClick(stickerItem: StickerItem)
    }

    override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : RecyclerView.ViewHolder {
        val stickerHolder : RecyclerView.ViewHolder
        when (viewType) {
            11 -> {
                view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.list_item_sticker, parent, false)
                stickerHolder = StickerHolder(view)
            }
            else -> throw
            // Any type other than 11 fails here, so every item in the list must report type 11.
            NullPointerException("View Type $viewType doesn't match with any existing order detail type")
        }
        return stickerHolder
    }

    override fun getItemCount(): Int = if (null == recyclerList) 0 else recyclerList!!.size

    override fun getItemViewType(position : Int) : Int {
        var viewType = 0
        if (recyclerList != null) {
            val item = recyclerList!![position]
            if (null != item) viewType = item.type
        }
        return viewType
    }

    override fun onBindViewHolder(holder : RecyclerView.ViewHolder, position : Int) {
        val baseAdapterItem = if (recyclerList == null) {
            null
        } else {
            recyclerList!![position]
        }
       if (holder is StickerHolder) {
            // The item must be a StickerItem: a null item fails the null check and an item of any
            // other type fails the cast.
            val stickerItem = Objects.requireNonNull(baseAdapterItem, "null cannot be cast to non-null type com.ixvotix.writereditor.listItem.StickerItem") as StickerItem
           setUpSticker(holder, stickerItem)
        }
    }

    private fun setUpSticker(stickerHolder : StickerHolder, stickerItem : StickerItem) {
        stickerHolder.tvName.text = stickerItem.name
        stickerHolder.tvUrl.text = stickerItem.url
        Glide.with(view)
                .load(stickerItem.url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(stickerHolder.ivSticker)
        // Set on each bind, replacing the listener from the holder's previous item.
        stickerHolder.itemView.setOnClickListener {
            stickerClickListener.onStickerClick(stickerItem)
        }
    }
}
