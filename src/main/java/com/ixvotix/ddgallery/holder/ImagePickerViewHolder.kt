package com.ixvotix.ddgallery.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The "pick from the device" tile; the adapter sets its click.
 */
class ImagePickerViewHolder(view: View) : RecyclerView.ViewHolder(view)
