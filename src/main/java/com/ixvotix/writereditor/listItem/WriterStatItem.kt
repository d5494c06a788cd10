/*
 * Keeps the dashboard's four writer counters, all 0 until setData runs. The setters are private,
 * so the counters can only change together through setData.
 */
package com.ixvotix.writereditor.listItem

/**
 * The writer's totals at the top of the dashboard.
 */
class WriterStatItem : BaseRecyclerViewItem(7) {
    var viewNo = 0
        private set
    var commentNo = 0
        private set
    var fanClubNo = 0
        private set
    var encouragementNo = 0
        private set

    fun setData(view: Int, comment: Int, fanclub: Int, encouragement: Int) {
        viewNo = view
        commentNo = comment
        fanClubNo = fanclub
        encouragementNo = encouragement
    }
}
