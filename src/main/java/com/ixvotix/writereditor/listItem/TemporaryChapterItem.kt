package com.ixvotix.writereditor.listItem

/**
 * A copy of a chapter kept on the device. saveDate is "yyyy-MM-dd'T'HH:mm:ssZ".
 */
class TemporaryChapterItem(
    val id: Int,
    val novelTitle: String?,
    val chapterTitle: String?,
    val chapterBody: String?,
    val saveDate: String?
) : BaseRecyclerViewItem(1) {
    constructor() : this(0, null, null, null, null)
}
