/*
 * Looks up two text views and an image view of a list item once, when the holder is built, for
 * reuse on each bind.
 */
package com.ixvotix.writereditor.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvotix.writereditor.R

class StickerHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    var tvName: TextView = itemView.findViewById(R.id.tv_name)
    var tvUrl: TextView = itemView.findViewById(R.id.tv_url)
    var ivSticker: ImageView = itemView.findViewById(R.id.iv_sticker)
}
