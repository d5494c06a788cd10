/*
 * Drives the new-novel form from Home's my-novels list through to the server's store, and checks
 * what survives an activity recreation. The pickCategory helper opens the category list, lays it
 * out through NovelTestBase's row helper and clicks a row's radio button. It then waits until the
 * fragment back stack is empty again. The save helper clicks the save menu item and then the
 * publish row of its sheet. The first test follows a novel from the form to its stored record and
 * back into Home's list. The second recreates the form and then tries a title that gets refused.
 */
package com.ixvotix.writereditor.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvotix.writereditor.NovelTestBase
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.view.EditTextFloatingLabel
import com.ixvotix.writereditor.view.TagsEditTextFloatingLabel
import com.yalantis.ucrop.UCrop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.io.File

class CreateNewNovelActivityTest : NovelTestBase() {

    private fun CreateNewNovelActivity.type(title: String) =
        findViewById<EditTextFloatingLabel>(R.id.editTextNovelTitle).editText.setText(title)

    /** Picks the category of the given row in the category list. */
    private fun CreateNewNovelActivity.pickCategory(position: Int) {
        findViewById<View>(R.id.liCategory).performClick()
        waitFor { findViewById<RecyclerView>(R.id.listCategory) != null }
        // Laying out the whole list first means a holder exists even for a row far down, such as
        // 41.
        row(findViewById(R.id.listCategory), position).itemView.findViewById<RadioButton>(R.id.radioButton).performClick()
        // An empty back stack shows that picking a category closed the list.
        waitFor { supportFragmentManager.backStackEntryCount == 0 }
    }

    private fun CreateNewNovelActivity.save() {
        shadowOf(this).clickMenuItem(R.id.menuSave)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvSavePublish).performClick()
    }

    @Test
    fun createsANovelWithItsCoverThatThenShowsInMyNovels() {
        signIn()
        val (home, list) = myNovels()
        // The last row of my novels opens the form for a result. Its intent is reused so that the
        // form starts as Home starts it.
        row(list, list.items().size - 1).itemView.performClick()
        val started = shadowOf(home).nextStartedActivityForResult
        val create = Robolectric.buildActivity(CreateNewNovelActivity::class.java, started.intent).setup().get()

        create.type("สายลมกลางเมือง")
        create.findViewById<EditTextFloatingLabel>(R.id.editTextNovelAbstract).editText.setText("ลมพัดผ่านตึกสูง")
        // The trailing comma leaves an empty piece that must not become a tag, so the store gets
        // two tags.
        create.findViewById<TagsEditTextFloatingLabel>(R.id.tagsEditText).editText.setText("ลม,เมือง,")
        // Row 5 puts this category title on the form and is stored with category_main 2.
        create.pickCategory(5)
        assertEquals("แฟนตาซี", create.findViewById<TextView>(R.id.tvCategory).text.toString())
        create.findViewById<View>(R.id.image_picker_view).performClick()
        val gallery = shadowOf(create).nextStartedActivityForResult
        assertTrue(gallery.intent.getBooleanExtra("isForNovelCover", false))
        assertEquals(create.getString(R.string.pixabay_key), gallery.intent.getStringExtra("pixabay_key"))
        // The result hands back a UCrop output URI, as the crop step would, and the form takes
        // that file as the cover to upload.
        shadowOf(create).receiveResult(gallery.intent, Activity.RESULT_OK,
            Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(File(create.cacheDir, "cover.png"))))
        create.save()
        waitFor { create.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(create).resultCode)

        val novel = server.store().first("novels") { it.get("title").asString == "สายลมกลางเมือง" }
        // The novel belongs to user 1001. Its thumb is the url of the uploaded file whose id is
        // stored as icon_id.
        assertEquals(1001, novel.get("user_id").asInt)
        assertEquals("ลมพัดผ่านตึกสูง", novel.get("description").asString)
        assertEquals(listOf("ลม", "เมือง"), novel.getAsJsonArray("tags").map { it.asString })
        assertEquals(2, novel.get("category_main").asInt)
        assertEquals("แฟนตาซี", novel.get("category_sub_title").asString)
        val cover = server.store().byId("files", novel.get("icon_id").asInt)
        assertEquals(1001, cover.get("user_id").asInt)
        assertEquals(cover.get("url").asString, novel.get("thumb").asString)

        // Passing RESULT_OK back to Home makes its list reload, and the test waits until the new
        // novel's id appears in it.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, null)
        waitFor { list.novels().any { it.storyId == novel.get("id").asInt } }
    }

    @Test
    fun thePickedCategoryAndTheCoversKeyOutliveARecreationAndATakenTitleIsRefused() {
        signIn()
        // Built with no intent, the form shows its default category.
        val controller: ActivityController<CreateNewNovelActivity> = Robolectric.buildActivity(CreateNewNovelActivity::class.java).setup()
        assertEquals("ฟรีสไตล์ อื่นๆ", controller.get().findViewById<TextView>(R.id.tvCategory).text.toString())
        controller.get().pickCategory(41)
        // Recreating the activity checks that the picked category, the mc value and the Pixabay
        // key given to the picker all survive.
        controller.recreate()
        val create = controller.get()
        assertEquals("แปลจีน", create.findViewById<TextView>(R.id.tvCategory).text.toString())
        assertEquals("3", create.mc)
        create.findViewById<View>(R.id.image_picker_view).performClick()
        assertEquals(create.getString(R.string.pixabay_key), shadowOf(create).nextStartedActivityForResult.intent.getStringExtra("pixabay_key"))

        // The count is taken before saving, so the test can show that the refused save adds no
        // novel.
        val novels = server.store().all("novels").size()
        create.type("ดาบแห่งสายลม")
        create.save()
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // The refusal comes as an alert with this title, and the form stays open so another title
        // can be tried.
        assertEquals("ชื่อนิยายนี้ใช้ไม่ได้", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        assertFalse(create.isFinishing)
        assertEquals(novels, server.store().all("novels").size())
    }
}
