package com.ixvotix.ddgallery.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.ByteArrayOutputStream

/**
 * Bitmaps to and from base64 text (JPEG), as the server takes uploads, and the square thumbnail.
 */
class ImageCodexUtils {

    /** Null for no bitmap. */
    fun base64Encode(bitmap: Bitmap?, quality: Int): String? {
        if (bitmap == null) return null
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    /** Null when the text is no image. */
    fun base64Decode(base64: String): Bitmap? = try {
        val bytes = Base64.decode(base64, Base64.DEFAULT)
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    } catch (e: IllegalArgumentException) {
        null
    }

    /** The largest square in the middle of the bitmap. */
    fun bitmapCropCenter(bitmap: Bitmap): Bitmap {
        val size = Math.min(bitmap.width, bitmap.height)
        return Bitmap.createBitmap(bitmap, (bitmap.width - size) / 2, (bitmap.height - size) / 2, size, size)
    }

    fun bitmapResize(bitmap: Bitmap, width: Int, height: Int): Bitmap =
            Bitmap.createScaledBitmap(bitmap, width, height, true)

    /** The middle square, resized and encoded; null for no bitmap. */
    fun getThumbnailBase64(bitmap: Bitmap?, width: Int, height: Int, quality: Int): String? =
            bitmap?.let { base64Encode(bitmapResize(bitmapCropCenter(it), width, height), quality) }
}
