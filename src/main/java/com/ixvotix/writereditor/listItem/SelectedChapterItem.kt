package com.ixvotix.writereditor.listItem

/**
 * A chapter of a pack; isSelected marks a sold chapter and isHeader the column titles.
 */
class SelectedChapterItem(
    val chapterNo: String,
    val chapterTitle: String,
    val isSelected: Boolean = false,
    val isHeader: Boolean = false
) : BaseRecyclerViewItem(16)
