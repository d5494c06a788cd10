/*
 * Caches four views of one list item at creation so each bind reuses them.
 */
package com.ixvotix.writereditor.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvotix.writereditor.R

class SelectedChapterViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    var tvChapterNo: TextView = itemView.findViewById(R.id.tv_selected_chapter_no)
    var tvChapterTitle: TextView = itemView.findViewById(R.id.tv_selected_chapter_title)
    /**
     * Looked up by iv_pack_state, an id unlike the property name, so search the layout for that
     * id.
     */
    var ivChapterState: ImageView = itemView.findViewById(R.id.iv_pack_state)
    /**
     * Also found by an id that differs from its name.
     */
    var layoutParent: View = itemView.findViewById(R.id.layout_background)

}
