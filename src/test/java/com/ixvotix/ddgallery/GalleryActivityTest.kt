/*
 * Runs GalleryActivity under Robolectric with a pixabay key and a cover flag as extras and waits
 * for its grid to fill. It then taps tiles and checks the activity each tap starts for a result:
 * uCrop to crop, a chooser for device images, or ServerFilesActivity for the member's files.
 * Results are fed back with receiveResult, and the tests check that the activity finishes with
 * RESULT_OK and hands the pick on. The base class supplies the server, login, click and rows.
 */
package com.ixvotix.ddgallery

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import androidx.recyclerview.widget.RecyclerView
import com.arlib.floatingsearchview.util.view.SearchInputView
import com.ixvotix.ddgallery.activity.GalleryActivity
import com.ixvotix.ddgallery.activity.ServerFilesActivity
import com.ixvotix.ddgallery.dao.DDResponse
import com.ixvotix.ddgallery.dao.FileListItem
import com.ixvotix.ddgallery.dao.ServerFilesDao
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import com.yalantis.ucrop.model.AspectRatio
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class GalleryActivityTest : GalleryTestBase() {

    /** Started as EditChapterFragment and ImageFragment start it. */
    private fun intent(key: String, isForNovelCover: Boolean = false) =
        Intent(RuntimeEnvironment.getApplication(), GalleryActivity::class.java)
            .putExtra("pixabay_key", key).putExtra("isForNovelCover", isForNovelCover)

    /**
     * setup() takes the activity through creation to resumed and visible, so its grid is laid out
     * before any tap.
     */
    private fun open(key: String = "pixabay-key", isForNovelCover: Boolean = false): GalleryActivity =
        Robolectric.buildActivity(GalleryActivity::class.java, intent(key, isForNovelCover)).setup().get()

    private fun grid(activity: Activity): RecyclerView = activity.findViewById(R.id.recycler)

    /**
     * Only the ENTER key-down is dispatched, and that press alone is what each search relies on.
     */
    private fun search(activity: Activity, words: String) {
        val input = activity.findViewById<SearchInputView>(R.id.search_bar_text)
        input.setText(words)
        input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
    }

    private fun url(file: String) = server.url() + "/files/" + file

    /** The crop ratio that uCrop is asked to offer, as height over width; null for a free crop. */
    private fun ratio(crop: Intent): Float? =
        crop.getParcelableArrayListExtra<AspectRatio>(UCrop.Options.EXTRA_ASPECT_RATIO_OPTIONS)?.single()?.let { it.aspectRatioY / it.aspectRatioX }

    @Test
    fun searchesPixabayAndHandsBackTheCroppedPick() {
        val activity = open()
        waitFor { grid(activity).adapter!!.itemCount == 7 }

        search(activity, "sky")
        waitFor { grid(activity).adapter!!.itemCount == 5 }
        // Folder rows are left out, so the comparison holds whatever folders the server lists.
        assertEquals(listOf("empty", "picker", "pixabay " + url("1.png"), "pixabay " + url("2.png")), rows(grid(activity)).filter { !it.startsWith("folder") })

        // The tile at position 4 is expected to be 2.png, as the input URI check below confirms.
        click(grid(activity), 4)
        val crop = shadowOf(activity).nextStartedActivityForResult
        assertEquals(UCropActivity::class.java.name, crop.intent.component!!.className)
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode)
        assertEquals(Uri.parse(url("2.png")), crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI))

        // The activity's own output URI is sent back as if uCrop had written it, so the test can
        // check that it is passed on unchanged.
        val output = crop.intent.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(output, UCrop.getOutput(shadowOf(activity).resultIntent))
    }

    @Test
    fun picksAnImageOnTheDeviceAndCropsIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE)
        val activity = open(isForNovelCover = true)
        waitFor { grid(activity).adapter!!.itemCount == 7 }

        click(grid(activity), 1)
        // The pick goes through a chooser, so the GET_CONTENT intent is read from its
        // EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1, chooser.requestCode)
        val pick = chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        assertEquals("image/*", pick.type)

        val picked = Uri.parse("content://media/external/images/media/7")
        // The chooser's result carries the picked URI as its data, and that same URI must become
        // uCrop's input.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(picked))
        val crop = shadowOf(activity).nextStartedActivityForResult
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode)
        assertEquals(picked, crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI))
        // With isForNovelCover true, the crop is held to the single ratio 1.5, height over width.
        assertEquals(1.5f, ratio(crop.intent))
    }

    @Test
    fun opensTheMembersServerFilesAndHandsBackTheImagePickedThere() {
        // The member logs in before the activity opens, so the server-files tile is tapped as that
        // member.
        login()
        val activity = open()
        waitFor { grid(activity).adapter!!.itemCount == 7 }

        click(grid(activity), 2)
        // Unlike the crop and chooser starts, this start is waited for before it is read.
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val files = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ServerFilesActivity::class.java.name, files.intent.component!!.className)
        assertEquals(3, files.requestCode)
        // The root listing travels in the intent as a Parcelable response holding the two folder
        // names the server has.
        val root = files.intent.getParcelableExtra<DDResponse<ServerFilesDao>>("response")!!
        assertEquals(listOf("รูปที่อัปโหลด", "ภาพประกอบ"), root.data.list!!.map { it!!.name })

        val picked = FileListItem(name = "5.png", id = 5, type = "image", url = url("5.png"))
        // The pick comes back under image_data and must be handed on under the same key and
        // unchanged.
        shadowOf(activity).receiveResult(files.intent, Activity.RESULT_OK, Intent().putExtra("image_data", picked))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(picked, shadowOf(activity).resultIntent.getParcelableExtra("image_data"))
    }

    @Test
    fun aSearchWithNoMatchOrARefusedKeyLeavesOnlyTheTiles() {
        val activity = open()
        waitFor { grid(activity).adapter!!.itemCount == 7 }
        search(activity, "volcano")
        // A dialog is open while the search runs, and it is checked closed once the grid drops to
        // 3 rows.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        waitFor { grid(activity).adapter!!.itemCount == 3 }
        assertEquals(listOf("empty", "picker"), rows(grid(activity)).filter { !it.startsWith("folder") })
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // The second activity uses the key the test name calls refused. Its grid opens at 3 rows,
        // and a search leaves it at 3 once the dialog closes.
        val refused = open(key = "")
        waitFor { grid(refused).adapter!!.itemCount == 3 }
        search(refused, "sky")
        waitFor { !ShadowDialog.getLatestDialog().isShowing }
        assertEquals(3, grid(refused).adapter!!.itemCount)
    }

    @Test
    fun aCoverKeepsItsCropRatioWhenTheScreenIsRecreated() {
        // The controller is kept so that recreate() can rebuild the activity in place, as a
        // rotation would.
        val controller = Robolectric.buildActivity(GalleryActivity::class.java, intent("pixabay-key", true)).setup()
        waitFor { grid(controller.get()).adapter!!.itemCount == 7 }
        // recreate() destroys this instance and builds a new one from the same intent and saved
        // state.
        controller.recreate()
        val activity = controller.get()
        waitFor { grid(activity).adapter!!.itemCount == 7 }

        click(grid(activity), 3)
        // Tile 3 is tapped on the new instance, and the cover's ratio of 1.5 must still apply.
        assertEquals(1.5f, ratio(shadowOf(activity).nextStartedActivityForResult.intent))
    }
}
