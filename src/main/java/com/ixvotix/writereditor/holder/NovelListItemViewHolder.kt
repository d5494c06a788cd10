/*
 * Looks up the views of a my-novels row once, when the holder is made, so that on each bind the
 * adapter can fill in the title, category, chapter count, pin button and thumbnail without
 * searching the layout again.
 */
package com.ixvotix.writereditor.holder

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvotix.writereditor.R

class NovelListItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val tvNovelTitle: TextView = itemView.findViewById(R.id.textViewNovelName)
    val tvNovelCategoryTitle: TextView = itemView.findViewById(R.id.tv_category_title)
    val tvChapterCount: TextView = itemView.findViewById(R.id.tv_chapter_count)
    val imgBtnPinNovel: ImageButton = itemView.findViewById(R.id.img_btn_pin_novel)
    val ivNovelThumb: ImageView = itemView.findViewById(R.id.imageNovelProfile)
}
