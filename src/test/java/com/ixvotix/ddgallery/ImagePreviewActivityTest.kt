/*
 * Tests ImagePreviewActivity, started the way the server-files grid starts it, with a FileListItem
 * under "image_data". The same intent builds two activities. OK finishes with RESULT_OK and hands
 * back the same item. Cancel finishes with RESULT_CANCELED and no item.
 */
package com.ixvotix.ddgallery

import android.app.Activity
import android.content.Intent
import android.view.View
import com.ixvotix.ddgallery.activity.ImagePreviewActivity
import com.ixvotix.ddgallery.dao.FileListItem
import com.ixvotix.writereditor.AppTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class ImagePreviewActivityTest : AppTestBase() {

    @Test
    fun okHandsTheShownImageBackAndCancelHandsBackNothing() {
        // Both URLs point at the test server's file 5, so the preview has a real image to load.
        val image = FileListItem("5.png", "แผนที่หมู่บ้าน", 5, "image", "image", "75", server.url() + "/files/5.png", server.url() + "/files/5.png")
        // Started as the server-files grid starts it.
        val intent = Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity::class.java).putExtra("image_data", image)

        val ok = Robolectric.buildActivity(ImagePreviewActivity::class.java, intent).setup().get()
        assertEquals(View.VISIBLE, ok.findViewById<View>(R.id.iv_preview).visibility)
        ok.findViewById<View>(R.id.btn_ok).performClick()
        assertTrue(ok.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(ok).resultCode)
        // The item that comes back must equal the one that was sent in.
        assertEquals(image, shadowOf(ok).resultIntent.getParcelableExtra("image_data"))

        val cancel = Robolectric.buildActivity(ImagePreviewActivity::class.java, intent).setup().get()
        cancel.findViewById<View>(R.id.btn_cancel).performClick()
        assertTrue(cancel.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancel).resultCode)
        // The cancel result still has an intent, but it carries no "image_data".
        assertFalse(shadowOf(cancel).resultIntent.hasExtra("image_data"))
    }
}
