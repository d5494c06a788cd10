/*
 * Robolectric tests of three local database helpers, each obtained through getInstance with the
 * test application's context. They cover temporary chapter drafts, sticker packs with their
 * sticker lists, and pinned novels. Each test writes through a helper and reads back through the
 * same helper to check order, replacement, parsing and deletion.
 */
package com.ixvotix.writereditor.helper

import com.ixvotix.writereditor.AppTestBase
import com.ixvotix.writereditor.dao.PackagesItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class LocalStorageTest : AppTestBase() {

    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun temporaryChaptersKeepTheNewest200() {
        val db = TemporaryChapterDBHelper.getInstance(context)
        // insertTemporary returns the new row id as a Long. The id one past it has no row, and
        // getChapter then gives an item with id 0 rather than null.
        val firstId = db.insertTemporary("novel", "chapter 1", "body 1").toInt()

        val list = db.temporaryChapterList
        assertEquals(listOf("chapter 1"), list.map { it.chapterTitle })
        assertEquals("body 1", db.getChapter(firstId).chapterBody)
        assertEquals(0, db.getChapter(firstId + 1).id)

        // 200 more inserts make 201 drafts. Only the newest 200 are kept, newest first, so chapter
        // 201 leads and chapter 1 is gone.
        for (i in 2..201) db.insertTemporary("novel", "chapter $i", "body $i")
        val kept = db.temporaryChapterList
        assertEquals(200, kept.size)
        assertEquals("chapter 201", kept.first().chapterTitle)
        assertEquals("chapter 2", kept.last().chapterTitle)
    }

    @Test
    fun stickerPacksAndTheirStickers() {
        val db = StickerDBHelper.getInstance(context)
        db.insertPack(PackagesItem("2030-01-01T00:00:00+0700", "cats", "logo.png", 7, "1"))
        // A second insert with pack id 7 replaces the first instead of adding one, leaving a
        // single pack at version "2".
        db.insertPack(PackagesItem("2030-01-01T00:00:00+0700", "cats", "logo.png", 7, "2"))
        val packs = db.packList
        assertEquals(1, packs.size)
        assertEquals("2", packs[0].version)

        db.insertSticker(7, """{"status":true,"code":200,"data":{"list":[{"id":3,"name":"hi","url":"u"}]}}""")
        assertEquals("hi", db.getStickerList(7).data!!.list!![0].name)
        // A stored body that is not JSON reads back as null rather than throwing.
        db.insertSticker(8, "not json")
        assertNull(db.getStickerList(8))

        assertTrue(db.deletePack(7))
        assertTrue(db.packList.isEmpty())
    }

    @Test
    fun pinnedNovelsNewestFirst() {
        val db = PiningNovelDBHelper.getInstance(context)
        db.insertPin("first", "นิยายรัก", 3, "a.png", 1, "story_long")
        // The pause makes the second pin strictly later than the first, ahead of the newest-first
        // check.
        Thread.sleep(2)
        db.insertPin("second", "แฟนตาซี", 5, "b.png", 2, "story_short")

        val pins = db.pinedList
        assertEquals(listOf(2, 1), pins.map { it.storyId })
        // Story 1 was pinned with "นิยายรัก" and reads back as "รัก", so the leading "นิยาย" is
        // expected to be dropped on read.
        assertEquals("รัก", pins[1].category)
        assertTrue(pins.all { it.pined })

        assertTrue(db.deletePinedNovel(2))
        assertEquals(listOf(1), db.pinedList.map { it.storyId })
    }
}
