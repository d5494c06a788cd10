/*
 * Tests ServerFilesActivity against the test server, using GalleryTestBase's row helpers. open
 * signs in, fetches the member's top level through ServerFolderApiService, passes that response in
 * the intent, and waits for the two top folders to show. Most tests then open the second folder
 * and cover previewing, pull-to-refresh, confirmed and failing deletes, going back, and paging.
 * expectRows scrolls through every row. imagesLoaded and expectShown look only at the views the
 * grid holds right now.
 */
package com.ixvotix.ddgallery

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonObject
import com.ixvotix.ddgallery.activity.ImagePreviewActivity
import com.ixvotix.ddgallery.activity.ServerFilesActivity
import com.ixvotix.ddgallery.dao.DDResponse
import com.ixvotix.ddgallery.dao.FileListItem
import com.ixvotix.ddgallery.dao.ServerFilesDao
import com.ixvotix.ddgallery.holder.ServerImageViewHolder
import com.ixvotix.ddgallery.service.ServerFolderApiService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ServerFilesActivityTest : GalleryTestBase() {

    /** Opened as EditChapterFragment opens it: the member's top level, fetched first. */
    private fun open(deleteMode: Boolean = false): ServerFilesActivity {
        // The top level is fetched before launch because the activity takes it ready-made from the
        // "response" extra.
        signIn()
        var root: DDResponse<ServerFilesDao>? = null
        ServerFolderApiService().getServerFiles(null, null, object : Callback<DDResponse<ServerFilesDao>> {
            override fun onResponse(call: Call<DDResponse<ServerFilesDao>>, response: Response<DDResponse<ServerFilesDao>>) { root = response.body() }
            override fun onFailure(call: Call<DDResponse<ServerFilesDao>>, t: Throwable) = throw AssertionError(t)
        })
        // Polls until the callback sets root; a network failure throws instead.
        waitFor { root != null }
        val intent = Intent(RuntimeEnvironment.getApplication(), ServerFilesActivity::class.java)
            .putExtra("title", "ไฟล์").putExtra("response", root)
            .putExtra("deleteMode", deleteMode).putExtra("isForNovelCover", false)
        val activity = Robolectric.buildActivity(ServerFilesActivity::class.java, intent).setup().get()
        expectRows(grid(activity), listOf("folder รูปที่อัปโหลด", "folder ภาพประกอบ"))
        return activity
    }

    private fun grid(activity: Activity): RecyclerView = activity.findViewById(R.id.recycler)

    /** Waits until the images the grid shows have loaded. */
    private fun imagesLoaded(activity: Activity) = waitFor {
        // Only attached children are checked, and all() is true when no image rows show.
        grid(activity).children.map { grid(activity).getChildViewHolder(it) }.filterIsInstance<ServerImageViewHolder>().all { it.progressImageLoading.visibility == View.GONE }
    }

    /** Waits until the grid shows rows with these texts, as it stands. */
    private fun expectShown(activity: Activity, expected: List<List<String>>) = expect(expected) { grid(activity).rowTexts() }

    /** An image the member uploaded into the folder; its id. */
    private fun upload(folderId: Int): Int {
        // The file belongs to user 1001 and reuses image 5's URL, so its thumbnail loads too.
        val f = JsonObject()
        f.addProperty("user_id", 1001)
        f.addProperty("folder_id", folderId)
        f.addProperty("type", "image")
        f.addProperty("url", server.url() + "/files/5.png")
        // The store assigns the id that the grid rows are later matched against.
        return server.store().insert("files", f).get("id").asInt
    }

    @Test
    fun browsesTheMembersFoldersAndHandsBackThePreviewedImage() {
        val activity = open()
        // Row 1 is the second top folder. Opening it shows a subfolder, then image 5, and sets the
        // action bar title to the folder's name.
        click(grid(activity), 1)
        expectRows(grid(activity), listOf("folder ตัวละคร", "image 5"))
        assertEquals("ภาพประกอบ", activity.supportActionBar!!.title)

        click(grid(activity), 1)
        val preview = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ImagePreviewActivity::class.java.name, preview.intent.component!!.className)
        // Preview starts with request code 3, and its result is what finishes the activity.
        assertEquals(3, preview.requestCode)
        val image = preview.intent.getParcelableExtra<FileListItem>("image_data")!!
        assertEquals(server.url() + "/files/5.png", image.url)

        shadowOf(activity).receiveResult(preview.intent, Activity.RESULT_OK, Intent().putExtra("image_data", image))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(image, shadowOf(activity).resultIntent.getParcelableExtra("image_data"))
    }

    @Test
    fun pullingToRefreshShowsWhatTheServerHoldsNow() {
        val activity = open()
        click(grid(activity), 1)
        expectRows(grid(activity), listOf("folder ตัวละคร", "image 5"))
        // Folder 1 is the folder that is open, so the new image appears after a refresh. Newest
        // comes first, so it sits ahead of image 5.
        val added = upload(1)

        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.layout_swipe_refresh)
        swipe.pull()
        expectRows(grid(activity), listOf("folder ตัวละคร", "image $added", "image 5"))
        assertFalse(swipe.isRefreshing)
    }

    @Test
    fun deletesAnImageOnceTheMemberConfirms() {
        val activity = open(deleteMode = true)
        click(grid(activity), 1)
        expectRows(grid(activity), listOf("folder ตัวละคร", "image 5"))

        click(grid(activity), 1)
        // In delete mode a tap starts no preview; the image goes only once the member confirms.
        assertNull(shadowOf(activity).peekNextStartedActivityForResult())
        confirmDialog()
        expectRows(grid(activity), listOf("folder ตัวละคร"))
        // The delete reaches the store, not just the grid.
        assertNull(server.store().byId("files", 5))
    }

    @Test
    fun backGoesUpOneFolderAtATimeThenCloses() {
        val activity = open()
        click(grid(activity), 1)
        expectRows(grid(activity), listOf("folder ตัวละคร", "image 5"))
        imagesLoaded(activity)
        // Row 0 is the subfolder, which holds only image 6.
        click(grid(activity), 0)
        expectRows(grid(activity), listOf("image 6"))
        imagesLoaded(activity)

        // The grid as it shows, unscrolled: a folder's next-page load must leave it free to show
        // the folder above.
        activity.onBackPressed()
        // Each inner list holds one row's texts: the subfolder row shows its name, and an image
        // row shows none.
        expectShown(activity, listOf(listOf("ตัวละคร"), emptyList()))
        assertEquals("ภาพประกอบ", activity.supportActionBar!!.title)
        activity.onBackPressed()
        expectShown(activity, listOf(listOf("รูปที่อัปโหลด"), listOf("ภาพประกอบ")))
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        // The third back, made at the top level, closes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aFolderComesPageByPageAsTheMemberScrollsDown() {
        // Ids rise with each insert, so reversing them gives the newest-first order. Image 5
        // already existed, so it comes last.
        val uploaded = (1..25).map { upload(1) }
        val activity = open()
        click(grid(activity), 1)
        // Newest first, 20 a page: page 1 holds the subfolder and 19 images, page 2 the other 7.
        expectRows(grid(activity), listOf("folder ตัวละคร") + uploaded.reversed().map { "image $it" } + "image 5")
    }

    /** Deletes image 5 from its folder with [breakIt] done before the confirm; the toast says it failed. */
    private fun failedDelete(breakIt: () -> Unit): ServerFilesActivity {
        val activity = open(deleteMode = true)
        click(grid(activity), 1)
        expectRows(grid(activity), listOf("folder ตัวละคร", "image 5"))

        // This tap only opens the confirm dialog, which gives breakIt a chance to act before the
        // delete is sent.
        click(grid(activity), 1)
        breakIt()
        confirmDialog()
        // The failure shows only as a toast, so the test waits for one before reading its text.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("เกิดข้อผิดพลาดกรุณาลองใหม่อีกครั้ง", ShadowToast.getTextOfLatestToast())
        return activity
    }

    @Test
    fun aDeleteThatCannotReachTheServerSaysSoAndKeepsTheImage() {
        // With the server stopped, the request fails, and both the grid row and the stored file
        // remain.
        val activity = failedDelete { server.stop() }
        expectRows(grid(activity), listOf("folder ตัวละคร", "image 5"))
        assertNotNull(server.store().byId("files", 5))
    }

    @Test
    fun aDeleteTheServerRefusesSaysSo() {
        // The file is gone before the confirm, so the server rejects the delete of id 5. Only the
        // failure toast is checked.
        failedDelete { server.store().remove("files", server.store().byId("files", 5)) }
    }
}
