/*
 * A list row with no views to bind, standing for loading.
 */
package com.ixvotix.ddgallery.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view)
