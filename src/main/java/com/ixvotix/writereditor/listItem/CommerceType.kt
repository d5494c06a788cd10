package com.ixvotix.writereditor.listItem

/**
 * How a selling chapter is sold.
 */
enum class CommerceType {
    PACKAGE,
    LOCK_CHAPTER,
    EARLY_ACCESS_CHAPTER
}
