package com.ixvotix.ddgallery.model

import com.ixvotix.ddgallery.dao.FileListItem

/**
 * A folder on the server; with no files item it is the top level of the member's files.
 */
class ServerFolderItem(val name: String?, val filesListItem: FileListItem?) : BaseRecyclerViewItem(3)
