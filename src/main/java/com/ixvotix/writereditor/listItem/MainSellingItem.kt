package com.ixvotix.writereditor.listItem

/**
 * One month of the yearly sales table: month, its date range, coins sold and baht earned.
 */
class MainSellingItem(month: String, duration: String, soldAmount: String, revenue: String) : BaseRecyclerViewItem(13) {
    val mainText = month
    val description = duration
    val amount = soldAmount
    val amount2 = revenue
}
