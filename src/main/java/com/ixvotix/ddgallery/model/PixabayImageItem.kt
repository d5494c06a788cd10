package com.ixvotix.ddgallery.model

/**
 * One image of the Pixabay search, in its sizes, and the page that shows it.
 */
class PixabayImageItem(val largeUrl: String?, val webFormatUrl: String?, val previewUrl: String?,
                       val pageUrl: String?) : BaseRecyclerViewItem(1)
