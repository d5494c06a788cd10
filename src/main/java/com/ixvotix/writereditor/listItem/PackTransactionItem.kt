package com.ixvotix.writereditor.listItem

/**
 * A purchase of a pack: the buyer, when, and which novel and pack.
 */
class PackTransactionItem(
    val avatarUri: String?,
    val packCoverUri: String?,
    val username: String?,
    val date: String?,
    val novelTitle: String?,
    val packTitle: String?
) : BaseRecyclerViewItem(20)
