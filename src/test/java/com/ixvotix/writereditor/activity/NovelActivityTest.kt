/*
 * Checks the novel screen: its header, the paged chapter index, drafts and packs, the long-press
 * menu on reused rows, retrying a failed page, and reloading after the screens it starts return.
 * chapter builds a published chapter row to add to the server store before a screen opens.
 * longIndexAtItsEnd grows novel 2001 to 22 published chapters and scrolls the index down, so a
 * second page is fetched.
 */
package com.ixvotix.writereditor.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.ixvotix.writereditor.NovelTestBase
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.listItem.ChapterIndexItem
import com.ixvotix.writereditor.listItem.DraftItem
import com.ixvotix.writereditor.listItem.EmptyItem
import com.ixvotix.writereditor.listItem.LoadingItem
import com.ixvotix.writereditor.listItem.PackItemV2
import com.ixvotix.writereditor.listItem.RetryItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class NovelActivityTest : NovelTestBase() {

    /** Opens the novel as a my-novels row does. */
    private fun open(storyId: Int, name: String): NovelActivity {
        signIn()
        val intent = Intent().putExtra("storyId", storyId).putExtra("storyName", name)
        return Robolectric.buildActivity(NovelActivity::class.java, intent).setup().get()
    }

    /**
     * Builds a published chapter of the given novel and number, titled by its number.
     */
    private fun chapter(storyId: Int, number: Int) = JsonObject().apply {
        addProperty("story_id", storyId)
        addProperty("chapter", number)
        addProperty("title", "บทที่ $number")
        addProperty("body", "<p>...</p>")
        addProperty("published", true)
        addProperty("last_update", "2026-11-21T10:00:00+0700")
    }

    @Test
    fun showsTheCoverTheChapterIndexTheDraftsAndThePacks() {
        val novel = open(2001, "ดาบแห่งสายลม")
        waitFor { novel.text(R.id.tv_novel_title).isNotEmpty() }
        assertEquals("ดาบแห่งสายลม", novel.text(R.id.tv_novel_title))
        assertEquals("ผจญภัย", novel.text(R.id.tv_category))
        assertEquals("3 ตอน", novel.text(R.id.tv_chapter_count))
        assertEquals("5,120", novel.text(R.id.tv_view_count))
        assertEquals("3", novel.text(R.id.tv_comment_count))
        assertEquals("1", novel.text(R.id.tv_follow_count))
        // Each tag gets a # in front and two trailing spaces.
        assertEquals("#ดาบ  #ผจญภัย  ", novel.text(R.id.tv_tags))
        assertTrue(novel.text(R.id.tv_create_date).contains("มิ.ย. 2568"))

        // Chapter 3 is missing from the index because it is unpublished. Chapter 2 shows in both
        // the index and the drafts.
        assertEquals(listOf(1, 2, 4), novel.rows<ChapterIndexItem>(R.id.index_recycler).map { it.chapterNo })
        assertEquals(listOf(3, 2), novel.rows<DraftItem>(R.id.draft_recycler).map { it.chapterNo })
        assertEquals(listOf("เล่ม 1 ลมแรก"), novel.rows<PackItemV2>(R.id.pack_recycler).map { it.packSet?.name })
    }

    /** Novel 2001 with 22 published chapters, two pages, its index scrolled to the end once the first shows. */
    private fun longIndexAtItsEnd(): Pair<NovelActivity, RecyclerView> {
        (5..23).forEach { server.store().all("chapters").add(chapter(2001, it)) }
        val novel = open(2001, "ดาบแห่งสายลม")
        val list = novel.findViewById<RecyclerView>(R.id.index_recycler)
        // The first page holds 20 of the 22 chapters. Scrolling 10,000 px past it reaches the end
        // and asks for the second page.
        waitFor { novel.rows<ChapterIndexItem>(R.id.index_recycler).size == 20 }
        list.scrollBy(0, 10_000)
        return novel to list
    }

    @Test
    fun theIndexPagesUpToTheLastChapterOrSaysThereIsNone() {
        // Chapter 3 is unpublished, so the published ones are numbered past their count.
        val novel = longIndexAtItsEnd().first
        // The first 20 come from the first page and the last 2 from the second.
        assertEquals(listOf(1, 2) + (4..23), novel.rows<ChapterIndexItem>(R.id.index_recycler).map { it.chapterNo })

        val empty = open(2003, "บันทึกลับ")
        // A novel with no published chapters shows a single empty row.
        assertEquals(1, empty.rows<EmptyItem>(R.id.index_recycler).size)
        // Reaching its end asks for no further page.
        empty.novelPageViewModel.loadNovelHeaderAndChapterList()
        // No loading row is added, so no further page is requested.
        assertTrue(empty.findViewById<RecyclerView>(R.id.index_recycler).items().none { it is LoadingItem })
    }

    @Test
    fun aChapterNotOnSaleOffersItsMenuAlsoOnARowThatShowedOneOnSale() {
        // Chapters 1 and 2 are in a pack on sale; their rows are reused further down
        val list = longIndexAtItsEnd().second
        // Each visible row is long-pressed after the dialog record is cleared, so a dialog counts
        // only if this press opened it.
        val menus = (0 until list.childCount).map { list.getChildAt(it) }.map {
            ShadowDialog.reset()
            it.performLongClick()
            ShadowDialog.getLatestDialog() != null
        }
        // Every row must open a menu, including rows reused from chapters in the pack on sale.
        assertEquals(List(list.childCount) { true }, menus)
    }

    @Test
    fun aFailedPageWaitsForTheRetryWhichAsksForThatPageAgain() {
        // 22 published chapters and 23 drafts: two pages of each
        (5..23).forEach { server.store().all("chapters").add(chapter(2001, it)) }
        (24..44).forEach { server.store().all("chapters").add(chapter(2001, it).apply { addProperty("published", false) }) }
        val novel = open(2001, "ดาบแห่งสายลม")
        // The loop runs once for the index and once for the drafts, each with its own API path.
        for ((list, path) in listOf(R.id.index_recycler to "chapter", R.id.draft_recycler to "draft")) {
            val view = novel.findViewById<RecyclerView>(list)
            // The first page of 20 loads before the failure is set up.
            waitFor { view.items().size == 20 }
            // Registers a handler for that path that closes the exchange without an answer, so the
            // next page request fails.
            val down = answer("/api/v1.5/novel/2001/$path") { it.close() }
            row(view, 0)
            // The failed page leaves a single retry row in the list.
            waitFor { view.items().singleOrNull() is RetryItem }
            // Removing the handler lets the path answer normally again.
            down.server.removeContext(down)
            row(view, 0).itemView.findViewById<View>(R.id.retry_item).performClick()
            // The drafts come to 23: the 21 added plus chapters 3 and 2.
            waitFor { view.items().size == if (path == "chapter") 22 else 23 }
        }
    }

    @Test
    fun refreshesWhenTheChapterOrPackScreenItOpenedReturns() {
        val novel = open(2001, "ดาบแห่งสายลม")
        novel.rows<PackItemV2>(R.id.pack_recycler)
        novel.findViewById<View>(R.id.fab_create_chapter).performClick()
        val create = shadowOf(novel).nextStartedActivityForResult
        assertEquals(CreateNewChapterActivity::class.java.name, create.intent.component!!.className)
        assertEquals(2001, create.intent.getIntExtra("storyId", 0))
        assertEquals("ดาบแห่งสายลม", create.intent.getStringExtra("storyName"))

        server.store().all("chapters").add(chapter(2001, 5))
        // The create screen's complete result makes the index reload and pick up the added chapter
        // 5.
        shadowOf(novel).receiveResult(create.intent, Activity.RESULT_OK, Intent().putExtra("result", "complete"))
        waitFor { novel.rows<ChapterIndexItem>(R.id.index_recycler).size == 4 }
        // The novel screen sets RESULT_OK itself, so its own caller also knows to refresh.
        assertEquals(Activity.RESULT_OK, shadowOf(novel).resultCode)

        val packs = novel.findViewById<RecyclerView>(R.id.pack_recycler)
        row(packs, 1).itemView.performClick()
        val detail = shadowOf(novel).nextStartedActivityForResult
        assertEquals(PackDetailActivity::class.java.name, detail.intent.component!!.className)
        // Marking pack 501 deleted in the store is what the reload after the detail screen returns
        // must reflect.
        server.store().first("packs") { it.get("pack_id").asInt == 501 }.addProperty("pack_delete", true)
        shadowOf(novel).receiveResult(detail.intent, Activity.RESULT_OK, null)
        waitFor { novel.rows<PackItemV2>(R.id.pack_recycler).isEmpty() }
    }
}
