package com.ixvotix.ddgallery.model

/**
 * A row of GalleryRecyclerViewAdapter. type is the view type that picks the row's holder: 0 empty,
 * 1 Pixabay image, 2 image picker, 3 server folder, 4 server image, 99 loading.
 */
abstract class BaseRecyclerViewItem(val type: Int)
