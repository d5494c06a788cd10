/*
 * Holds a draft row's views and the ids that the binder sets through the setters. The click
 * listener is installed once and reads those fields when tapped, so a reused holder opens whatever
 * draft was bound last.
 */
package com.ixvotix.writereditor.holder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.activity.EditChapterActivity

/**
 * A draft on the server; tapping it opens the chapter editor, as the chapter screen's edit does.
 */
class DraftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val tvChapterNo: TextView = itemView.findViewById(R.id.tv_chapter_count)
    val tvChapterTitle: TextView = itemView.findViewById(R.id.tv_chapter_title)
    val tvLastUpdate: TextView = itemView.findViewById(R.id.tv_last_update)
    private var novelTitle: String? = null
    private var storyId = 0
    private var chapterId = 0

    init {
        itemView.setOnClickListener {
            val intent = Intent(itemView.context, EditChapterActivity::class.java)
            intent.putExtra("novelName", novelTitle)
            intent.putExtra("storyId", storyId)
            intent.putExtra("chapterId", chapterId)
            (itemView.context as Activity).startActivityForResult(intent, 2)
        }
    }

    /**
     * Sent as the "novelName" extra; null until set.
     */
    fun setNovelTitle(novelTitle: String?) {
        this.novelTitle = novelTitle
    }

    fun setStoryId(storyId: Int) {
        this.storyId = storyId
    }

    fun setChapterId(chapterId: Int) {
        this.chapterId = chapterId
    }
}
