/*
 * Drives NovelShowContentActivity under Robolectric against the server held by AppTestBase. The
 * tests check that a chapter's HTML loads, that a blank title is fetched, and that a failing novel
 * request is asked for a bounded number of times. They also check that the hide, share, comment,
 * delete and edit menu items change the server's store or start the expected screens. Every test
 * opens the screen through open(), which signs in and sends the extras a chapter row sends, so
 * story 2001 and the chapter number pick rows in the store's "chapters" table.
 */
package com.ixvotix.writereditor.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.ixvotix.writereditor.AppTestBase
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.helper.TemporaryChapterDBHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.URL

class NovelShowContentActivityTest : AppTestBase() {

    /** Started as a chapter row of the novel's index starts it. */
    private fun open(chapterId: Int = 1, title: String = "บทที่ 1 ลมแรกแห่งฤดู", hidden: Boolean = false): NovelShowContentActivity {
        // Sign in before setup(), because setup() takes the activity through create, start and
        // resume, so the screen starts in a signed-in session.
        signIn()
        val intent = Intent().putExtra("storyId", 2001).putExtra("storyTitle", "ดาบแห่งสายลม")
            .putExtra("chapterId", chapterId).putExtra("chapterTitle", title)
            .putExtra("chapterLastUpdate", "อัปเดตล่าสุด 1 มิ.ย. 68").putExtra("storyType", "story_long")
            .putExtra("isHidden", hidden).putExtra("isBan", false)
        return Robolectric.buildActivity(NovelShowContentActivity::class.java, intent).setup().get()
    }

    /**
     * Returns the stored row of story 2001 with chapter number no, or null when no row matches;
     * the delete test relies on that null.
     */
    private fun chapter(no: Int) = server.store().first("chapters") { it.get("story_id").asInt == 2001 && it.get("chapter").asInt == no }

    private fun Activity.state() = text(R.id.tv_chapter_state)

    @Test
    fun showsTheChaptersHtmlFromTheServer() {
        val screen = open()
        val web = screen.findViewById<WebView>(R.id.web_content)
        // lastLoadedUrl stays null until the WebView is told to load a URL, so the test waits for
        // it before reading it.
        waitFor { shadowOf(web).lastLoadedUrl != null }

        // Opens the same URL over a real connection, so the page the server serves is checked for
        // both its content type and its body.
        val page = URL(shadowOf(web).lastLoadedUrl).openConnection()
        assertTrue(page.contentType.startsWith("text/html"))
        assertTrue(page.getInputStream().use { it.reader().readText() }.contains("<p>คินได้ยินเสียงกระซิบเรียกชื่อเขาเป็นครั้งแรก</p>"))
        // The label is built from the chapterId extra, which is 1 here.
        assertEquals("ตอนที่ 1", screen.findViewById<TextView>(R.id.tv_chapter_id).text)
    }

    @Test
    fun aBlankTitleIsFetchedAndShownOnEveryOpen() {
        // A second open must show the fetched title again, so a title fetched only on the first
        // open would fail here.
        repeat(2) {
            val screen = open(title = "")
            waitFor { screen.text(R.id.tv_chapter_title) == "บทที่ 1 ลมแรกแห่งฤดู" }
        }
    }

    @Test
    fun aNovelTheServerKeepsRefusingIsAskedForFourTimes() {
        var asked = 0
        answer("/api/v1.4/novel/2001") {
            // HttpServer contexts match by path prefix, so only the exact novel path is counted;
            // the response is a 500 with no body, since -1 means no body.
            if (it.requestURI.path == "/api/v1.4/novel/2001") asked++
            it.sendResponseHeaders(500, -1)
            it.close()
        }
        open(title = "")
        waitFor { asked >= 4 }
        // After the fourth request, about half a second of idling and sleeping leaves room for any
        // further retry to be counted, so the count must still be exactly 4.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(4, asked)
    }

    @Test
    fun hidesAndUnhidesTheChapter() {
        val screen = open()
        val menu = shadowOf(screen)
        menu.clickMenuItem(R.id.hide_item)
        // The first click must both set the stored hidden flag and switch the state label; the
        // menu item then offers to unhide.
        waitFor { chapter(1)!!.get("hidden").asBoolean && screen.state() == screen.getString(R.string.state_close_not_read) }
        val hide = screen.findViewById<Toolbar>(R.id.tool_bar).menu.findItem(R.id.hide_item)
        assertEquals(screen.getString(R.string.text_menu_un_hide_chapter), hide.title)

        // The same item now clears the flag and restores the open-to-publish label.
        menu.clickMenuItem(R.id.hide_item)
        waitFor { !chapter(1)!!.get("hidden").asBoolean && screen.state() == screen.getString(R.string.state_open_to_publish) }
    }

    @Test
    fun sharesTheLinkAndOpensTheComments() {
        val screen = open()
        shadowOf(screen).clickMenuItem(R.id.share)
        // The share item starts a chooser, and the Intent that carries the link sits inside it
        // under EXTRA_INTENT.
        val shared = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/writer_one/writer/viewlongc.php?id=2001&chapter=1"))

        shadowOf(screen).clickMenuItem(R.id.view_comment)
        val comments = shadowOf(screen).nextStartedActivity
        assertEquals(CommentActivity::class.java.name, comments.component!!.className)
        assertEquals(2001, comments.getIntExtra("storyId", 0))
        assertEquals(1, comments.getIntExtra("chapterId", 0))
    }

    @Test
    fun deletesAfterConfirmingAndKeepsACopyOnTheDevice() {
        // Chapter 4 is opened as hidden; its stored body is what the device copy must hold
        // afterwards.
        val screen = open(4, "บทที่ 4 ศึกริมผา", hidden = true)
        shadowOf(screen).clickMenuItem(R.id.delete_item)
        // Idling lets the confirmation dialog show before confirmDialog() accepts it.
        shadowOf(Looper.getMainLooper()).idle()
        confirmDialog()
        waitFor { screen.isFinishing }

        // The chapter is gone from the store, while single() demands exactly one copy in the
        // device database, holding both titles and the body.
        assertNull(chapter(4))
        val copy = TemporaryChapterDBHelper.getInstance(screen).temporaryChapterList.single()
        assertEquals("ดาบแห่งสายลม", copy.novelTitle)
        assertEquals("บทที่ 4 ศึกริมผา", copy.chapterTitle)
        assertEquals("<p>ตอนพิเศษที่ยังซ่อนไว้</p>", copy.chapterBody)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun editOpensTheEditorAndItsResultClosesTheChapter() {
        val screen = open()
        shadowOf(screen).clickMenuItem(R.id.chapter_edit)
        val edit = shadowOf(screen).nextStartedActivityForResult
        assertEquals(EditChapterActivity::class.java.name, edit.intent.component!!.className)
        assertEquals("ดาบแห่งสายลม", edit.intent.getStringExtra("novelName"))
        assertEquals(1, edit.intent.getIntExtra("chapterId", 0))

        // Feeding the editor's RESULT_OK with result "complete" back to the screen must make it
        // finish.
        shadowOf(screen).receiveResult(edit.intent, Activity.RESULT_OK, Intent().putExtra("result", "complete"))
        assertTrue(screen.isFinishing)
    }
}
