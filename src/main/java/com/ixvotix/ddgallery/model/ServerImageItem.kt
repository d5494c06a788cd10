package com.ixvotix.ddgallery.model

import com.ixvotix.ddgallery.dao.FileListItem

/**
 * An image on the server, in the folder pathId. In delete mode a tap deletes it instead of
 * picking it.
 */
class ServerImageItem(val filesListItem: FileListItem, val pathId: Int?, val deleteMode: Boolean) : BaseRecyclerViewItem(4)
