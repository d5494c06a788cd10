/*
 * A server folder row; its name TextView is looked up once, when the holder is built.
 */
package com.ixvotix.ddgallery.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvotix.ddgallery.R

class ServerFolderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tvDisplayName: TextView = view.findViewById(R.id.tv_display_name)
}
