package com.ixvotix.writereditor.holder

import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.ixvotix.writereditor.R

/**
 * A banner row: a web page in a frame whose height the adapter sets.
 */
class WebViewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val webView: WebView = itemView.findViewById(R.id.webview)
    val layout: View = itemView
}
