package com.ixvotix.writereditor.activity

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonObject
import com.ixvotix.writereditor.AppTestBase
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.helper.TemporaryChapterDBHelper
import com.ixvotix.writereditor.view.EditTextFloatingLabel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.Store

class CreateNewChapterActivityTest : AppTestBase() {

    /** Started as Home starts it for a picked novel. */
    private fun open(storyId: Int = 2001, storyName: String = "ดาบแห่งสายลม"): CreateNewChapterActivity {
        // maxChapter is always 4, whichever novel is opened.
        val intent = Intent().putExtra("storyId", storyId).putExtra("storyName", storyName).putExtra("maxChapter", 4)
        return Robolectric.buildActivity(CreateNewChapterActivity::class.java, intent).setup().get()
    }

    private fun Activity.field(id: Int) = findViewById<EditTextFloatingLabel>(id)

    private fun CreateNewChapterActivity.write(title: String, body: String) {
        field(R.id.editTextChapterName).editText.setText(title)
        field(R.id.editTextChapterContent).editText.setText(body)
    }

    /** Save in the menu, then a row of the save sheet. */
    private fun CreateNewChapterActivity.save(row: Int) {
        shadowOf(this).clickMenuItem(R.id.menuSave)
        // The sheet is the latest dialog; row is the id of one of its choices, such as
        // tvSaveDevice or tvSavePublish.
        ShadowDialog.getLatestDialog().findViewById<View>(row).performClick()
    }

    private fun grantStorage() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE)

    private fun chapter(storyId: Int, title: String) =
        server.store().first("chapters") { it.get("story_id").asInt == storyId && it.get("title").asString == title }

    /**
     * Lists the chapter numbers recorded in the novel's quota.used array, in stored order.
     */
    private fun usedQuota(storyId: Int) =
        server.store().byId("novels", storyId).getAsJsonObject("quota").getAsJsonArray("used").map { it.asJsonObject.get("chapter").asInt }

    private fun quotaDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun aChapterSavedOnTheDeviceComesBackWhenTheScreenOpensAgain() {
        signIn()
        val first = open()
        // The spaces around the title and its inner line break are there to show that the title
        // comes back trimmed, with the break turned into a single space.
        first.write("  บทที่ 5\nลมสงบ ", "<p>ร่างแรก</p>")
        first.save(R.id.tvSaveDevice)
        // The save waits for the storage permission; the user grants it.
        val asked = shadowOf(first).lastRequestedPermission
        grantStorage()
        // The permission result is delivered by hand, with the request code the screen asked with,
        // because Robolectric does not answer the request itself.
        first.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PERMISSION_GRANTED))
        assertTrue(first.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(first).resultCode)

        // A second screen for the same novel reloads the chapter from the device and titles its
        // toolbar as a draft edit.
        val again = open()
        assertEquals("บทที่ 5 ลมสงบ", again.field(R.id.editTextChapterName).editTextValue)
        assertEquals("<p>ร่างแรก</p>", again.field(R.id.editTextChapterContent).editTextValue)
        assertEquals(again.getString(R.string.tool_bar_text_edit_draft), again.supportActionBar!!.title)
    }

    @Test
    fun aDraftGoesToTheServerWithACopyOnTheDevice() {
        signIn()
        val screen = open()
        screen.write("บทที่ 5 ลมสงบ", "<p>ร่าง</p>")
        screen.save(R.id.tvSaveDraft)
        waitFor { screen.isFinishing }

        assertEquals(false, chapter(2001, "บทที่ 5 ลมสงบ")!!.get("published").asBoolean)
        // Besides the unpublished chapter on the server, the body is also kept as the first entry
        // of TemporaryChapterDBHelper.
        assertEquals("<p>ร่าง</p>", TemporaryChapterDBHelper.getInstance(screen).temporaryChapterList[0].chapterBody)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun publishingChecksTheQuotaThenUsesIt() {
        signIn()
        val screen = open()
        screen.write("บทที่ 5 ลมสงบ", "<p>เผยแพร่</p>")
        screen.save(R.id.tvSavePublish)
        // Publishing stores the chapter as published before the quota dialog appears. The dialog's
        // description must mention 3.
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        val published = chapter(2001, "บทที่ 5 ลมสงบ")!!
        assertTrue(published.get("published").asBoolean)
        assertTrue(quotaDialog().findViewById<TextView>(R.id.tvDescription)!!.text.contains("3"))

        // Only the positive button records the published chapter's number in the novel's used
        // quota.
        quotaDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { screen.isFinishing }
        assertEquals(listOf(published.get("chapter").asInt), usedQuota(2001))
    }

    @Test
    fun withNoQuotaLeftTheDialogOnlyTellsSo() {
        signIn()
        // With this single use of chapter 1 recorded at the current time, the publish dialog for
        // novel 2002 shows no positive button.
        val used = JsonObject().apply { addProperty("chapter", 1); addProperty("at", Store.now()) }
        server.store().byId("novels", 2002).getAsJsonObject("quota").getAsJsonArray("used").add(used)
        val screen = open(2002, "Letters to the Rain")
        screen.write("Second letter", "<p>Dear rain,</p>")
        screen.save(R.id.tvSavePublish)
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }

        assertFalse(quotaDialog().getButton(DialogInterface.BUTTON_POSITIVE).isShown)
        quotaDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor { screen.isFinishing }
        // The list still holds only the entry added above, so cancelling uses no quota.
        assertEquals(listOf(1), usedQuota(2002))
    }

    @Test
    fun aSaveTheServerRefusesIsKeptOnTheDevice() {
        signIn()
        // Storage is granted up front, so the save on the device does not stop at a permission
        // prompt.
        grantStorage()
        val screen = open(2004, "The Lighthouse Keeper")
        screen.write("Not mine", "<p>text</p>")
        screen.save(R.id.tvSaveDraft)
        waitFor { screen.isFinishing }
        // The refused save closes the screen without leaving any dialog showing.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })

        // The server kept nothing for novel 2004, yet the reopened editor gets the title back from
        // the device.
        assertNull(chapter(2004, "Not mine"))
        assertEquals("Not mine", open(2004, "The Lighthouse Keeper").field(R.id.editTextChapterName).editTextValue)
    }
}
