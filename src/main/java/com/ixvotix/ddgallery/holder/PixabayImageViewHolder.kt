package com.ixvotix.ddgallery.holder

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.ixvotix.ddgallery.R
import com.ixvotix.ddgallery.activity.GalleryActivity
import com.ixvotix.ddgallery.model.PixabayImageItem

/**
 * A Pixabay image. A tap crops its large size on the gallery screen (GalleryActivity.startCrop,
 * which knows whether it is a novel cover), which hands the crop back to its caller. The adapter
 * passes isForNovelCover too; the screen's own flag is the one used.
 */
class PixabayImageViewHolder(view: View, isForNovelCover: Boolean) : RecyclerView.ViewHolder(view) {
    val imageView: ImageView = view.findViewById(R.id.iv_image)
    val progressBar: ProgressBar = view.findViewById(R.id.progress_image_loading)
    var pixabayImageItem: PixabayImageItem? = null

    init {
        view.setOnClickListener { v ->
            val url = pixabayImageItem?.largeUrl ?: return@setOnClickListener
            (v.context as? GalleryActivity)?.startCrop(Uri.parse(url))
        }
    }
}
