package com.ixvotix.writereditor.listItem

import android.graphics.drawable.Drawable

/**
 * A section title; colorHex is "#rrggbb" and drawable goes on the header's button.
 */
class SessionHeaderItem(
    val headerText: String,
    val colorHex: String? = null,
    val drawable: Drawable? = null
) : BaseRecyclerViewItem(8)
