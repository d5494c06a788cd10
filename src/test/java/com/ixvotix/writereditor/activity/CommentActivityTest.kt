package com.ixvotix.writereditor.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ixvotix.writereditor.AppTestBase
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.helper.StickerDBHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class CommentActivityTest : AppTestBase() {

    /** The chapter's comments, opened as the chapter reader's menu opens them. */
    private fun open(storyId: Int, chapterId: Int, intent: Intent = Intent().putExtra("storyId", storyId).putExtra("chapterId", chapterId)): CommentActivity {
        val screen = Robolectric.buildActivity(CommentActivity::class.java, intent).setup().get()
        // Both checks are needed: the count alone passes while a row of view type 4 may still be
        // showing, and the type check alone passes on an empty list.
        waitFor { screen.list().types().none { it == 4 } && screen.list().adapter!!.itemCount > 0 }
        return screen
    }

    private fun CommentActivity.list() = findViewById<RecyclerView>(R.id.comment_recycler)

    private fun CommentActivity.send(message: String) {
        findViewById<EditText>(R.id.edit_text).setText(message)
        findViewById<View>(R.id.btn_submit).performClick()
        // Waiting on the store means the server has kept the comment before the caller reads it
        // back.
        waitFor { posted(message) != null }
    }

    /**
     * Gives the first stored comment with exactly this message, or null while there is none; the
     * messages differ within each test, so the match is unambiguous.
     */
    private fun posted(message: String) = server.store().first("comments") { it["message"].asString == message }

    @Test
    fun readsAChaptersCommentsPageByPageWithoutTheDeletedOnes() {
        signIn()
        (3..43).forEach { n -> readerComment(2, n, 0, "ความเห็นที่ $n", "2026-11-20T10:00:00+0700").addProperty("deleted", n == 3) }
        // A page comes only as the list scrolls to its end.
        val list = open(2001, 2).list()
        // Comments 3 to 43 go on chapter 2, and only comment 3 has deleted set to true. The first
        // load shows 19 rows of type 10, starting #2 then #4, so the deleted #3 is skipped.
        assertEquals(19, list.types().count { it == 10 })
        assertEquals("#2", list.row(0).text(R.id.tv_comment_no))
        assertEquals("#4", list.row(1).text(R.id.tv_comment_no))

        // Each scroll to the last row brings one more page. The count goes from 19 to 39 to 41,
        // one step per scroll, and row 40 holds comment 43.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        waitFor { list.types().count { it == 10 } == 39 }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        waitFor { list.types().count { it == 10 } == 41 }
        assertEquals("ความเห็นที่ 43", list.row(40).text(R.id.tv_message))

        // Novel 2002, chapter 1, has no comments, so the list holds a single row of view type 0
        // showing the empty-page string.
        val none = open(2002, 1).list()
        assertEquals(listOf(0), none.types())
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_comment_page), none.row(0).text(R.id.tvMessage))
    }

    @Test
    fun postsACommentAndRepliesToOneFromItsThread() {
        signIn()
        val chapter = open(2001, 1)
        val submit = chapter.findViewById<View>(R.id.btn_submit)
        chapter.findViewById<EditText>(R.id.edit_text).setText("หกตัวพอ")
        // The longer text enables submit and the shorter one disables it, so the button follows a
        // minimum message length that lies between the two.
        assertTrue(submit.isEnabled)
        chapter.findViewById<EditText>(R.id.edit_text).setText("สั้น")
        assertFalse(submit.isEnabled)

        chapter.send("เขียนต่อเร็ว ๆ นะครับ")
        // The new comment takes primary index 3 and secondary index 0, and the list then shows two
        // rows of type 10, the new one second.
        assertEquals(listOf(3, 0), listOf("primary_index", "secondary_index").map { posted("เขียนต่อเร็ว ๆ นะครับ")!![it].asInt })
        waitFor { chapter.list().types() == listOf(10, 10) }
        assertEquals("เขียนต่อเร็ว ๆ นะครับ", chapter.list().row(1).text(R.id.tv_message))

        // Tapping the first row starts the thread screen. Its intent is passed in as it is, so the
        // 0 story and chapter arguments go unused.
        chapter.list().row(0).performClick()
        val thread = open(0, 0, shadowOf(chapter).nextStartedActivity)
        assertEquals(listOf("#1", "#1-1"), (0..1).map { thread.list().row(it).text(R.id.tv_comment_no) })
        thread.send("ขอบคุณที่ติดตามครับ")
        val reply = posted("ขอบคุณที่ติดตามครับ")!!
        // The reply keeps the thread's primary index 1 and takes secondary index 2, the next after
        // the shown #1-1; story and chapter come from the thread.
        assertEquals(listOf(2001, 1, 1, 2), listOf("story_id", "chapter", "primary_index", "secondary_index").map { reply[it].asInt })
        waitFor { thread.list().types().size == 3 }
    }

    @Test
    fun sendsAStickerFromTheOwnedPacksKeptInStickerDb() {
        signIn()
        val chapter = open(2001, 1)
        val pager = chapter.findViewById<ViewPager>(R.id.view_pager)
        // One pager page means one owned pack. Its grid of three stickers appears only after the
        // sticker toggle.
        waitFor { pager.adapter?.count == 1 }
        chapter.findViewById<View>(R.id.btn_toggle_sticker).performClick()
        waitFor { pager.findViewById<RecyclerView>(R.id.recycler)?.adapter?.itemCount == 3 }
        val grid = pager.findViewById<RecyclerView>(R.id.recycler)
        assertEquals(listOf(1), StickerDBHelper.getInstance(chapter).packList.map { it.id })
        // After this load the pack and its three stickers are in StickerDBHelper, which the second
        // half of the test relies on.
        assertEquals(3, StickerDBHelper.getInstance(chapter).getStickerList(1).data!!.list!!.size)

        grid.row(1).performClick()
        assertEquals(View.VISIBLE, chapter.findViewById<View>(R.id.preview_layout).visibility)
        chapter.send("ขอบคุณสำหรับตอนนี้")
        // Picking grid row 1 shows the preview, and the sent comment carries that sticker as pack
        // 1, sticker 12.
        assertEquals("{\"pack_id\":1,\"id\":12}", posted("ขอบคุณสำหรับตอนนี้")!!["sticker"].toString())
        waitFor { chapter.list().adapter!!.itemCount == 2 }
        assertEquals(View.VISIBLE, chapter.list().row(1).findViewById<View>(R.id.iv_sticker_view).visibility)

        // Within a day the packs and their stickers come from sticker.db.
        server.store().byId("sticker_packs", 1).getAsJsonArray("stickers").remove(0)
        // The server's pack has just lost its first sticker, so a fresh fetch would give two.
        // Seeing three shows the device copy was used.
        val second = open(2001, 1)
        second.findViewById<View>(R.id.btn_toggle_sticker).performClick()
        val again = second.findViewById<ViewPager>(R.id.view_pager)
        assertEquals(1, again.adapter!!.count)
        waitFor { again.findViewById<RecyclerView>(R.id.recycler)?.adapter?.itemCount ?: 0 > 0 }
        assertEquals(3, again.findViewById<RecyclerView>(R.id.recycler).adapter!!.itemCount)
    }
}
