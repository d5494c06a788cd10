/*
 * Tests ImageFragment as a plain AppCompatActivity hosts it, with the slot created by
 * newInstance(true) and given a Pixabay key. host builds the activity and adds the slot. tap
 * clicks the picker view and returns the gallery start that the shadow recorded. crop answers that
 * start with a UCrop output URI. The tests check the extras sent to GalleryActivity, how
 * isImageUpdate and fileListItem change as cropped and server-picked results alternate, and that
 * the cover flag survives a recreate.
 */
package com.ixvotix.ddgallery

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ixvotix.ddgallery.activity.GalleryActivity
import com.ixvotix.ddgallery.dao.FileListItem
import com.ixvotix.ddgallery.fragment.ImageFragment
import com.ixvotix.writereditor.AppTestBase
import com.yalantis.ucrop.UCrop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import java.io.File

/**
 * The image slot as a novel form embeds it for the cover, in a plain host activity.
 */
class ImageFragmentTest : AppTestBase() {

    /**
     * setup() runs the activity through resume, and commitNow attaches the slot's view at once, so
     * tap can find image_picker_view right away.
     */
    private fun host(): ActivityController<AppCompatActivity> {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val slot = ImageFragment.newInstance(true).apply { setPixabayKey("pixabay-key") }
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, slot).commitNow()
        return controller
    }

    /**
     * single() throws unless exactly one fragment is attached, so after recreate it returns the
     * restored slot.
     */
    private fun slot(host: AppCompatActivity) = host.supportFragmentManager.fragments.single() as ImageFragment

    /** Taps the slot; the gallery it starts. */
    private fun tap(host: AppCompatActivity): ShadowActivity.IntentForResult {
        host.findViewById<View>(R.id.image_picker_view).performClick()
        // Reading the started activity takes it off the shadow's queue, so each tap yields the
        // start made by that click.
        return shadowOf(host).nextStartedActivityForResult
    }

    private fun crop(host: AppCompatActivity): Uri {
        val cropped = Uri.fromFile(File(host.cacheDir, "crop.png"))
        // receiveResult matches the intent to the request code recorded when it was started, so
        // the result reaches the slot's pending request.
        shadowOf(host).receiveResult(tap(host).intent, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped))
        return cropped
    }

    @Test
    fun opensTheGalleryForACoverAndKeepsTheCroppedImage() {
        val host = host().get()
        val gallery = tap(host)
        assertEquals(GalleryActivity::class.java.name, gallery.intent.component!!.className)
        assertEquals("pixabay-key", gallery.intent.getStringExtra("pixabay_key"))
        assertTrue(gallery.intent.getBooleanExtra("isForNovelCover", false))

        val cropped = Uri.fromFile(File(host.cacheDir, "crop.png"))
        shadowOf(host).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped))
        // A UCrop output URI counts as a new local image, so isImageUpdate becomes true.
        assertTrue(slot(host).isImageUpdate)
    }

    @Test
    fun eachPickReplacesTheOneBeforeAndTheSlotStaysACoverWhenRecreated() {
        val controller = host()
        val image = FileListItem(name = "5.png", id = 5, type = "image", url = "http://127.0.0.1:1/files/5.png")

        crop(controller.get())
        // A server-picked FileListItem comes back under "image_data" and replaces the earlier
        // crop: isImageUpdate turns false and the item is kept.
        shadowOf(controller.get()).receiveResult(tap(controller.get()).intent, Activity.RESULT_OK, Intent().putExtra("image_data", image))
        assertFalse(slot(controller.get()).isImageUpdate)
        assertEquals(image, slot(controller.get()).fileListItem)

        crop(controller.get())
        assertTrue(slot(controller.get()).isImageUpdate)
        // The crop that follows drops the server item again.
        assertNull(slot(controller.get()).fileListItem)

        // recreate destroys and rebuilds the activity, and the restored slot must still start the
        // gallery with isForNovelCover true.
        controller.recreate()
        assertTrue(tap(controller.get()).intent.getBooleanExtra("isForNovelCover", false))
    }
}
