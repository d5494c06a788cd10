/*
 * Checks the home screen's navigation: the tabs, the create buttons, back with the floating menu
 * open after a rotation, and the drawer's temporary-chapters and logout entries. started reads and
 * removes the next launched activity, so each check sees only the launch caused by the click just
 * before it.
 */
package com.ixvotix.writereditor.activity

import android.content.Intent
import android.view.View
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.getbase.floatingactionbutton.FloatingActionsMenu
import com.ixvotix.DDAL.model.DDUser
import com.ixvotix.writereditor.AppTestBase
import com.ixvotix.writereditor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

class HomeActivityTest : AppTestBase() {

    private fun HomeActivity.started() = shadowOf(this).nextStartedActivity.component!!.className

    @Test
    fun tabsSwitchBetweenTheDashboardAndMyNovels() {
        val home = openHome()
        home.tabs().getTabAt(1)!!.select()
        assertEquals(1, home.findViewById<ViewPager>(R.id.view_pager).currentItem)

        val novels = home.findViewById<RecyclerView>(R.id.recycler)
        // Waits for rows of view type 9 to appear. Their count must then equal the number of user
        // 1001's novels in the store.
        waitFor { novels.types().any { it == 9 } }
        val mine = server.store().where("novels") { it.get("user_id").asInt == 1001 }.size
        assertEquals(mine, novels.types().count { it == 9 })
    }

    @Test
    fun createButtonsOpenTheNewNovelAndTheNewChapterForAPickedNovel() {
        val home = openHome()
        home.findViewById<View>(R.id.fabCreateNovel).performClick()
        assertEquals(CreateNewNovelActivity::class.java.name, home.started())

        home.findViewById<View>(R.id.btnFabCreateChapter).performClick()
        // The chapter button first shows a dialog listing novels to pick from. The wait ends once
        // that list has at least one item.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<ListView>(R.id.listView)?.adapter?.count ?: 0 > 0 }
        val list = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.listView)
        // The list item's id is the story id passed on to the new-chapter screen, and the first
        // novel offered is a story_long one.
        val picked = list.adapter.getItemId(0).toInt()
        shadowOf(list).performItemClick(0)
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(CreateNewChapterActivity::class.java.name, intent.component!!.className)
        assertEquals(picked, intent.getIntExtra("storyId", 0))
        assertEquals("story_long", server.store().byId("novels", picked).get("type").asString)
    }

    @Test
    fun backClosesTheCreateMenuAlsoAfterARotation() {
        signIn()
        val intent = Intent().putExtra("userId", DDUser.getInstance().userId)
        // recreate() destroys and rebuilds the activity as a rotation does, so the back handling
        // must work in the rebuilt instance.
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().recreate().get()
        val menu = home.findViewById<FloatingActionsMenu>(R.id.floatingActionMenu)
        menu.expand()
        // Back with the menu expanded only collapses the menu; the screen stays open.
        home.onBackPressed()
        assertFalse(menu.isExpanded)
        assertFalse(home.isFinishing)
    }

    @Test
    fun drawerOpensTemporaryChaptersAndLogsOut() {
        val home = openHome()
        home.selectDrawerMenu(RoboMenuItem(R.id.navTemporaryChapter))
        assertEquals(TemporaryChapterActivity::class.java.name, home.started())

        home.selectDrawerMenu(RoboMenuItem(R.id.navLogout))
        assertEquals(LoginActivity::class.java.name, home.started())
        assertTrue(home.isFinishing)
        assertFalse(DDUser.getInstance().isLogin)
        // In a fresh process after logout there is no session to restore, so the login screen
        // stays open instead of forwarding to home.
        freshProcess()
        assertFalse(Robolectric.buildActivity(LoginActivity::class.java).setup().get().isFinishing)
    }
}
