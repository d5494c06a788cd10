package com.ixvotix.writereditor.listItem

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/**
 * The theme's list divider between the rows of a vertical list.
 */
class DividerDecoration(context: Context) : DividerItemDecoration(context, VERTICAL)
