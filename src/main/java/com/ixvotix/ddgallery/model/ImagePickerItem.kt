package com.ixvotix.ddgallery.model

/**
 * The tile that picks an image from the device.
 */
class ImagePickerItem : BaseRecyclerViewItem(2)
