/*
 * Looks up the four counters of the dashboard's writer totals row once, when the holder is made:
 * views, comments, fan club and encouragement, which the adapter fills in from WriterStatItem.
 */
package com.ixvotix.writereditor.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvotix.writereditor.R

class WriterStatItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val tvViewNo: TextView = itemView.findViewById(R.id.textViewReadStat)
    val tvCommentNo: TextView = itemView.findViewById(R.id.textViewCommentStat)
    val tvFanClubNo: TextView = itemView.findViewById(R.id.textViewSubscribeStat)
    val tvEncouragementNo: TextView = itemView.findViewById(R.id.textViewEncouragementNo)
}
