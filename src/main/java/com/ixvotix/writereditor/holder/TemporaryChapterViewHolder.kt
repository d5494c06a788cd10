/*
 * Shows a chapter copy kept on the device, with its novel title, chapter title and save date. A
 * tap starts ShowTemporaryChapterActivity and passes the copy's id as the "id" extra.
 */
package com.ixvotix.writereditor.holder

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.activity.ShowTemporaryChapterActivity

/**
 * A chapter copy kept on the device; tapping it opens the copy.
 */
class TemporaryChapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val tvNovelTitle: TextView = itemView.findViewById(R.id.tv_novel_title)
    val tvChapterTitle: TextView = itemView.findViewById(R.id.tv_chapter_title)
    val tvSaveDate: TextView = itemView.findViewById(R.id.tv_save_date)
    /**
     * The listener reads this only at tap time, so the adapter must call setId on each bind. Until
     * then the extra is 0.
     */
    private var id = 0

    init {
        itemView.setOnClickListener {
            val intent = Intent(itemView.context, ShowTemporaryChapterActivity::class.java)
            intent.putExtra("id", id)
            itemView.context.startActivity(intent)
        }
    }

    fun setId(id: Int) {
        this.id = id
    }
}
