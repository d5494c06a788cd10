/*
 * Checks the chapter copies TemporaryChapterDBHelper keeps on the device. Copies are listed newest
 * first, and opening one passes its row id to ShowTemporaryChapterActivity, which shows its title
 * and body. Deleting from there removes the copy from the list once the list screen resumes, and
 * reopening the deleted id shows the empty view.
 */
package com.ixvotix.writereditor.activity

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvotix.writereditor.AppTestBase
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.helper.TemporaryChapterDBHelper
import com.ixvotix.writereditor.holder.TemporaryChapterViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class TemporaryChapterActivityTest : AppTestBase() {

    /**
     * Reads every adapter position through its view holder, so each row must be laid out or the
     * cast of a null holder throws.
     */
    private fun RecyclerView.titles() = (0 until adapter!!.itemCount).map {
        (findViewHolderForAdapterPosition(it) as TemporaryChapterViewHolder).tvChapterTitle.text.toString()
    }

    @Test
    fun listsTheCopiesOpensOneAndDeletesIt() {
        signIn()
        val db = TemporaryChapterDBHelper.getInstance(RuntimeEnvironment.getApplication())
        db.insertTemporary("ดาบแห่งสายลม", "บทที่ 1", "<p>หนึ่ง</p>")
        // insertTemporary returns the new row id as a Long; it is narrowed to compare with the int
        // extra.
        val newest = db.insertTemporary("ดาบแห่งสายลม", "บทที่ 2", "<p>สอง</p>").toInt()

        val list = Robolectric.buildActivity(TemporaryChapterActivity::class.java).setup()
        val rows = list.get().findViewById<RecyclerView>(R.id.rv_temporary_chapter)
        assertEquals(listOf("บทที่ 2", "บทที่ 1"), rows.titles())
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val opened = shadowOf(list.get()).nextStartedActivity
        assertEquals(newest, opened.getIntExtra("id", 0))

        val copy = Robolectric.buildActivity(ShowTemporaryChapterActivity::class.java, opened).setup().get()
        assertEquals("บทที่ 2", copy.findViewById<TextView>(R.id.tv_chapter_title).text)
        // The body is handed to the WebView as raw HTML through loadDataWithBaseURL.
        assertEquals("<p>สอง</p>", shadowOf(copy.findViewById<WebView>(R.id.wv_chapter_body)).lastLoadDataWithBaseURL.data)

        shadowOf(copy).clickMenuItem(R.id.delete_item)
        assertTrue(copy.isFinishing)
        // The deletion happened in another activity, so the list only shows it after pausing and
        // resuming.
        list.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("บทที่ 1"), rows.titles())
        // The same intent now names a row that no longer exists, so the screen shows its empty
        // view.
        val gone = Robolectric.buildActivity(ShowTemporaryChapterActivity::class.java, opened).setup().get()
        assertEquals(View.VISIBLE, gone.findViewById<View>(R.id.empty_view).visibility)
    }
}
