/*
 * Robolectric test of the My Novels list. It signs in, opens the list through myNovels(), and pins
 * and unpins a novel with its row's pin button. It then opens the list again to check the order,
 * the pin flag and the title served afterwards. The list holds a session header first, then the
 * novel rows, then a create-novel item last.
 */
package com.ixvotix.writereditor.fragment

import androidx.recyclerview.widget.RecyclerView
import com.ixvotix.writereditor.NovelTestBase
import com.ixvotix.writereditor.activity.NovelActivity
import com.ixvotix.writereditor.holder.NovelListItemViewHolder
import com.ixvotix.writereditor.listItem.CreateNovelItem
import com.ixvotix.writereditor.listItem.NovelListItem
import com.ixvotix.writereditor.listItem.SessionHeaderItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MyNovelFragmentTest : NovelTestBase() {

    /**
     * Clicks the pin button of the novel row at an adapter position. The test uses this same
     * button both to pin and to unpin.
     */
    private fun pin(list: RecyclerView, position: Int) = (row(list, position) as NovelListItemViewHolder).imgBtnPinNovel.performClick()

    @Test
    fun listsTheNovelsKeepsAPinnedOneOnTopAndOpensOne() {
        signIn()
        var (home, list) = myNovels()
        assertTrue(list.items().first() is SessionHeaderItem)
        assertTrue(list.items().last() is CreateNovelItem)
        assertEquals(listOf(2001, 2002, 2003), list.novels().map { it.storyId })

        // With the header at position 0, positions 1 to 3 hold 2001, 2002 and 2003. So this pins
        // 2003 and moves it to the top.
        pin(list, 3)
        assertEquals(listOf(2003, 2001, 2002), list.novels().map { it.storyId })

        // A later start lists the pinned novel first, as the server now names it.
        server.store().byId("novels", 2003).addProperty("title", "บันทึกลับ ภาคสอง")
        // A fresh start yields a new activity and a new list, so both variables are replaced.
        myNovels().let { home = it.first; list = it.second }
        assertEquals(listOf(2003, 2001, 2002), list.novels().map { it.storyId })
        assertEquals("บันทึกลับ ภาคสอง", list.novels()[0].novelTitle)
        assertTrue(list.novels()[0].pined)

        // The pinned 2003 is now at position 1. Clicking it again unpins it, and the server order
        // comes back, also on the next start.
        pin(list, 1)
        assertEquals(listOf(2001, 2002, 2003), list.novels().map { it.storyId })
        assertEquals(listOf(2001, 2002, 2003), myNovels().second.novels().map { it.storyId })

        row(list, 2).itemView.performClick()
        // The novel screen is started for a result, so the check reads
        // nextStartedActivityForResult.
        val opened = shadowOf(home).nextStartedActivityForResult
        assertEquals(NovelActivity::class.java.name, opened.intent.component!!.className)
        assertEquals(2002, opened.intent.getIntExtra("storyId", 0))
        assertEquals("Letters to the Rain", opened.intent.getStringExtra("storyName"))
    }
}
