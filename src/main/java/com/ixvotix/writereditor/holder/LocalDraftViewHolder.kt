/*
 * Shows a chapter saved on the device. A tap starts CreateNewChapterActivity for a result with
 * request code 1 and passes the storyId and storyName extras. The click listener reads the fields
 * only at tap time, so the adapter must set them on each bind.
 */
package com.ixvotix.writereditor.holder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.activity.CreateNewChapterActivity

/**
 * A chapter saved on the device; tapping it opens the new-chapter screen, which restores it.
 */
class LocalDraftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val tvChapterTitle: TextView = itemView.findViewById(R.id.tv_chapter_title)
    private var novelTitle: String? = null
    /**
     * Stays 0 until setStoryId runs, and a recycled holder keeps the last bound values.
     */
    private var storyId = 0

    init {
        itemView.setOnClickListener {
            val intent = Intent(itemView.context, CreateNewChapterActivity::class.java)
            intent.putExtra("storyId", storyId)
            intent.putExtra("storyName", novelTitle)
            (itemView.context as Activity).startActivityForResult(intent, 1)
        }
    }

    fun setNovelTitle(novelTitle: String?) {
        this.novelTitle = novelTitle
    }

    fun setStoryId(storyId: Int) {
        this.storyId = storyId
    }
}
