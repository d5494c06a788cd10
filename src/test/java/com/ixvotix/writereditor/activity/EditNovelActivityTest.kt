/*
 * Walks the edit-novel flow starting from the novel screen. The edit button's intent starts
 * EditNovelActivity, whose fields must show the stored novel. A title that another novel already
 * uses is refused with a dialog, and a valid edit with a gallery cover is saved to the server
 * store. Finally the novel screen receives the edit's result and shows the new title in both its
 * header and its action bar.
 */
package com.ixvotix.writereditor.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.ixvotix.ddgallery.dao.FileListItem
import com.ixvotix.writereditor.NovelTestBase
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.view.EditTextFloatingLabel
import com.ixvotix.writereditor.view.TagsEditTextFloatingLabel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class EditNovelActivityTest : NovelTestBase() {

    /**
     * The floating-label views wrap an EditText, and this returns that inner field.
     */
    private fun Activity.field(id: Int) = findViewById<EditTextFloatingLabel>(id).editText

    @Test
    fun loadsTheNovelAndSavesItsChangesWithAServerImageAsCover() {
        signIn()
        val page = Intent().putExtra("storyId", 2001).putExtra("storyName", "ดาบแห่งสายลม")
        val novel = Robolectric.buildActivity(NovelActivity::class.java, page).setup().get()
        waitFor { novel.findViewById<TextView>(R.id.tv_novel_title).text.isNotEmpty() }
        novel.findViewById<View>(R.id.tv_edit_novel).performClick()
        val started = shadowOf(novel).nextStartedActivityForResult
        // The edit screen is built from the intent the novel screen started, so it gets exactly
        // the extras the app passes.
        val edit = Robolectric.buildActivity(EditNovelActivity::class.java, started.intent).setup().get()
        waitFor { edit.field(R.id.editTextNovelTitle).text.isNotEmpty() }
        assertEquals("ดาบแห่งสายลม", edit.field(R.id.editTextNovelTitle).text.toString())
        assertEquals("เด็กหนุ่มผู้ได้ยินเสียงลมออกเดินทางตามหาดาบในตำนาน", edit.field(R.id.editTextNovelAbstract).text.toString())
        val tags = edit.findViewById<TagsEditTextFloatingLabel>(R.id.tagsEditText)
        // The tags show as one comma-joined string.
        assertEquals("ดาบ,ผจญภัย", tags.editTextValue)

        // Another novel's title is refused.
        edit.field(R.id.editTextNovelTitle).setText("Letters to the Rain")
        shadowOf(edit).clickMenuItem(R.id.menuSave)
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // The save is refused: a dialog shows and the screen stays open.
        assertFalse(edit.isFinishing)

        edit.field(R.id.editTextNovelTitle).setText("ดาบแห่งสายลมเหนือ")
        edit.field(R.id.editTextNovelAbstract).setText("ลมเหนือพัดมา")
        tags.editText.setText("ดาบ,ลมเหนือ")
        edit.findViewById<View>(R.id.image_picker_view).performClick()
        val gallery = shadowOf(edit).nextStartedActivityForResult.intent
        // The gallery receives the app's Pixabay key as an extra.
        assertEquals(edit.getString(R.string.pixabay_key), gallery.getStringExtra("pixabay_key"))
        val image = server.store().byId("files", 6)
        // The gallery returns server file 6 as image_data, and its URL becomes the novel's thumb.
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK,
            Intent().putExtra("image_data", FileListItem(id = 6, url = image.get("url").asString)))
        shadowOf(edit).clickMenuItem(R.id.menuSave)
        waitFor { edit.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)

        val saved = server.store().byId("novels", 2001)
        assertEquals("ลมเหนือพัดมา", saved.get("description").asString)
        // The comma-separated tag text is split into a list when saved.
        assertEquals(listOf("ดาบ", "ลมเหนือ"), saved.getAsJsonArray("tags").map { it.asString })
        assertEquals(image.get("url").asString, saved.get("thumb").asString)

        // Passing the edit's OK result back makes the novel screen reload from the server.
        shadowOf(novel).receiveResult(started.intent, Activity.RESULT_OK, null)
        waitFor { novel.findViewById<TextView>(R.id.tv_novel_title).text.toString() == "ดาบแห่งสายลมเหนือ" }
        assertEquals("ดาบแห่งสายลมเหนือ", novel.supportActionBar!!.title)
    }
}
