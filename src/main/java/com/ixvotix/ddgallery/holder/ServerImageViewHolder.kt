package com.ixvotix.ddgallery.holder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixvotix.ddgallery.R

/**
 * An image on the server, with the folder it is in.
 */
class ServerImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val ivDisplay: ImageView = view.findViewById(R.id.iv_image)
    val progressImageLoading: View = view.findViewById(R.id.progress_image_loading)
    var folderId: Int? = null
    var imageId: Int? = null
}
