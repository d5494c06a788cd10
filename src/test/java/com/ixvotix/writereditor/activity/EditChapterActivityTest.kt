/*
 * Drives the chapter editor screen against the test server. open starts it with a novel, a story
 * and a chapter, reports the page as finished, and waits until the chapter has been pushed into
 * the page through a setData JavaScript URL. save answers the page's JsObject.getChapterResult
 * call from a second thread while the main thread clicks the save menu and a row of the save
 * sheet. Images are inserted through the insert dialog fragment, either by typing a URL or by
 * returning a cropped file from the gallery. The tests then check what reached the server store
 * and the page.
 */
package com.ixvotix.writereditor.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixvotix.ddgallery.activity.GalleryActivity
import com.ixvotix.ddgallery.activity.ServerFilesActivity
import com.ixvotix.writereditor.AppTestBase
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.helper.TemporaryChapterDBHelper
import com.yalantis.ucrop.UCrop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

class EditChapterActivityTest : AppTestBase() {

    /**
     * Both are set by open and read by every helper after it. page keeps the editor's own URL,
     * taken before any javascript: call replaces lastLoadedUrl.
     */
    private lateinit var web: WebView
    private lateinit var page: String

    /**
     * Started as the chapter screen starts it; the editor page loads (Robolectric's WebView runs no
     * JavaScript, so the test reports the page finished) and the chapter goes into it.
     */
    private fun open(chapterId: Int = 2): EditChapterActivity {
        signIn()
        val intent = Intent().putExtra("novelName", "ดาบแห่งสายลม").putExtra("storyId", 2001).putExtra("chapterId", chapterId)
        val screen = Robolectric.buildActivity(EditChapterActivity::class.java, intent).setup().get()
        web = screen.findViewById(R.id.webViewContent)
        page = shadowOf(web).lastLoadedUrl
        shadowOf(web).webViewClient.onPageFinished(web, page)
        // setData is the javascript: URL the activity loads once it is told the page has finished.
        // Waiting for its prefix means pageData has chapter data to parse.
        waitFor { shadowOf(web).lastLoadedUrl.startsWith("javascript:setData(") }
        return screen
    }

    /** The data the app last handed to the page's setData. */
    private fun pageData(): JsonObject =
        JsonParser.parseString(shadowOf(web).lastLoadedUrl.removePrefix("javascript:setData(").removeSuffix(")")).asJsonObject

    /**
     * Saves through the sheet's row while the page hands its text to the app's
     * JsObject.getChapterResult(getData()). The app waits for that answer on the main thread, so it
     * comes from a second thread, as a device's JavaScript bridge gives it; that thread has ended
     * when this returns.
     */
    private fun Activity.save(row: Int, title: String, body: String) {
        // The object the activity registered under the name JsObject. Its getChapterResult is what
        // the page would call with its text.
        val bridge = shadowOf(web).getJavascriptInterface("JsObject")
        val result = JsonObject().apply { addProperty("chapter_title", title); addProperty("body", body) }.toString()
        // This thread is started before the menu click because that click blocks the main thread
        // until the answer arrives, so the answer has to come from this thread.
        val page = Thread {
            val end = System.currentTimeMillis() + 10_000
            // Polls every 5 ms for the activity's request for the page data. After 10 seconds it
            // answers anyway, so the join below cannot wait forever.
            while (shadowOf(web).lastLoadedUrl != "javascript:JsObject.getChapterResult(getData())" && System.currentTimeMillis() < end) Thread.sleep(5)
            // The method is reached by reflection on the interface object's run-time class.
            // isAccessible lets the call through even if that class is not public.
            bridge.javaClass.getMethod("getChapterResult", String::class.java).apply { isAccessible = true }.invoke(bridge, result)
        }
        page.start()
        // The menu opens the save sheet as the latest dialog, and the given row (draft or publish)
        // starts the save.
        shadowOf(this).clickMenuItem(R.id.menuSave)
        ShadowDialog.getLatestDialog().findViewById<View>(row).performClick()
        // Joining ensures the answer has been delivered before the caller asserts on what was
        // saved.
        page.join()
    }

    /**
     * Finds the stored row for chapter no of novel 2001. The !! fails the test at once if the
     * server has no such chapter.
     */
    private fun chapter(no: Int) = server.store().first("chapters") { it.get("story_id").asInt == 2001 && it.get("chapter").asInt == no }!!

    /** The image sheet's row, as the user taps it. */
    private fun EditChapterActivity.insertImage(row: Int) {
        findViewById<View>(R.id.btnInsertImage).performClick()
        // Idling lets the dialog fragment commit, so it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle()
        (supportFragmentManager.findFragmentByTag("insertDialogFragment") as DialogFragment).requireView().findViewById<View>(row).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Picks a cropped image in the gallery the editor opened. */
    private fun EditChapterActivity.pickCropped() {
        insertImage(R.id.tv_image_pick)
        val gallery = shadowOf(this).nextStartedActivityForResult
        // This also takes the gallery off the plain started-activity queue, so a later check of
        // the next started activity sees only what the upload starts.
        assertEquals(gallery.intent, shadowOf(this).nextStartedActivity)
        assertEquals(GalleryActivity::class.java.name, gallery.intent.component!!.className)
        val file = File(cacheDir, "cropped.jpg")
        // Writes a real 120 by 90 JPEG, so the upload sends an actual image file.
        file.outputStream().use { Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The gallery hands back the crop's file through UCrop's output-URI extra.
        shadowOf(this).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(file)))
    }

    @Test
    fun editsTheChapterInTheServersPageAndPublishesWithTheQuotaDialog() {
        val screen = open()
        assertEquals(server.url() + "/editor/chapter", page)
        assertEquals("บทที่ 2 ป่าต้องห้าม (แก้ไข)", pageData().get("chapter_title").asString)
        // Saving before the screen enables the menu item would do nothing, so the test waits for
        // it.
        waitFor { screen.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menuSave).isEnabled }

        screen.save(R.id.tvSavePublish, "บทที่ 2 ป่าลึก", "<p>ป่าลึก</p>")
        // Publishing first asks about the novel's quota. Confirming that dialog completes the save
        // and finishes the screen.
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        confirmDialog()
        waitFor { screen.isFinishing }

        assertEquals("<p>ป่าลึก</p>", chapter(2).get("body").asString)
        // Publishing chapter 2 adds exactly that one chapter to the novel's used quota.
        assertEquals(listOf(2), server.store().byId("novels", 2001).getAsJsonObject("quota").getAsJsonArray("used").map { it.asJsonObject.get("chapter").asInt })
        assertEquals("บทที่ 2 ป่าลึก", TemporaryChapterDBHelper.getInstance(screen).temporaryChapterList[0].chapterTitle)
        // The caller receives result=complete in the result intent.
        assertEquals("complete", shadowOf(screen).resultIntent.getStringExtra("result"))
    }

    @Test
    fun aDraftOfAPublishedChapterLeavesItsPublishedText() {
        val screen = open()
        screen.save(R.id.tvSaveDraft, "บทที่ 2 ร่างใหม่", "<p>ร่างใหม่</p>")
        waitFor { screen.isFinishing }

        // A draft save keeps the published body and stores the new text under the chapter's draft
        // object.
        assertEquals("<p>เขาเดินเข้าป่าที่ไม่มีใครกล้าเข้า</p>", chapter(2).get("body").asString)
        assertEquals("<p>ร่างใหม่</p>", chapter(2).getAsJsonObject("draft").get("body").asString)
    }

    @Test
    fun insertsAnImageByUrlOrFromTheGallery() {
        val screen = open()
        screen.insertImage(R.id.tv_image_url)
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        (ask.findViewById<FrameLayout>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as EditText).setText("https://img.example/it's <1>.png")
        confirmDialog()
        assertEquals("javascript:window.setImageUrl('https://img.example/it\\u0027s \\u003c1\\u003e.png')", shadowOf(web).lastLoadedUrl)

        screen.pickCropped()
        waitFor { shadowOf(web).lastLoadedUrl.contains("/files/") }
        // The upload is the newest file of user 1001, found by its highest id. Its server URL is
        // what goes to the page.
        val uploaded = server.store().where("files") { it.get("user_id").asInt == 1001 }.maxByOrNull { it.get("id").asInt }!!
        assertEquals("javascript:window.setImageUrl('" + uploaded.get("url").asString + "')", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun anUploadWithoutSpaceOffersTheServerFilesToDelete() {
        val screen = open()
        server.store().byId("users", 1001).addProperty("storage_bytes", 0)
        screen.pickCropped()
        // The wait is for a shown positive button, not just for any dialog, so an earlier dialog
        // still recorded as the latest does not end it.
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.isShown == true }
        confirmDialog()
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }

        val files = shadowOf(screen).nextStartedActivity
        assertEquals(ServerFilesActivity::class.java.name, files.component!!.className)
        // The files screen opens in delete mode, so the user can free space by removing files.
        assertTrue(files.getBooleanExtra("deleteMode", false))
    }
}
