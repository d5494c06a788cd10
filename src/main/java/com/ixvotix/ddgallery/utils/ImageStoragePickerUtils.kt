package com.ixvotix.ddgallery.utils

import android.content.Context
import com.ixvotix.ddgallery.activity.GalleryActivity

/**
 * Opens the device's image picker from the gallery screen, which crops the picked image.
 */
class ImageStoragePickerUtils {
    fun pickFromGallery(context: Context) {
        (context as? GalleryActivity)?.pickFromGallery()
    }
}
