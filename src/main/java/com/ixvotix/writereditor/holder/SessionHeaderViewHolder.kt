/*
 * Caches a text view and an image button of one list item for reuse on each bind.
 */
package com.ixvotix.writereditor.holder

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvotix.writereditor.R

class SessionHeaderViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    /**
     * Found by the generic id textView, which the inflated layout must define.
     */
    var tvHeader: TextView = itemView.findViewById(R.id.textView)
    var imgBtnHeader: ImageButton = itemView.findViewById(R.id.img_btn_header)
}
