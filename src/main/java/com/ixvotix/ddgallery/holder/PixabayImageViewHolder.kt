package com.ixvotix.ddgallery.holder

import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.ixvotix.ddgallery.R
import com.ixvotix.ddgallery.model.PixabayImageItem
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.model.AspectRatio
import java.io.File

/**
 * A Pixabay image. A tap crops its large size with uCrop, started on the gallery screen, which
 * hands the crop back to its caller (a novel cover gets the 1 : 1.5 ratio).
 */
class PixabayImageViewHolder(view: View, private val isForNovelCover: Boolean) : RecyclerView.ViewHolder(view) {
    val imageView: ImageView = view.findViewById(R.id.iv_image)
    val progressBar: ProgressBar = view.findViewById(R.id.progress_image_loading)
    var pixabayImageItem: PixabayImageItem? = null

    init {
        view.setOnClickListener { v ->
            val url = pixabayImageItem?.largeUrl ?: return@setOnClickListener
            val activity = v.context as? Activity ?: return@setOnClickListener
            val options = UCrop.Options()
            if (isForNovelCover) {
                options.setAspectRatioOptions(0, AspectRatio("ปกนิยาย", 1f, 1.5f))
            }
            val output = Uri.fromFile(File(activity.cacheDir, "pixabay_${System.currentTimeMillis()}.png"))
            UCrop.of(Uri.parse(url), output).withOptions(options).start(activity)
        }
    }
}
