/*
 * Holds the dashboard's income texts. They stay "--" until the setters format the loaded numbers.
 */
package com.ixvotix.writereditor.listItem

import java.text.NumberFormat
import java.util.Locale

/**
 * The dashboard's income figures, as shown: "฿ 1,234.5" and the month's sale count.
 */
data class DashboardSellStatItem(
    var withdrawableIncome: CharSequence = "--",
    var monthlyIncome: CharSequence = "--",
    var monthlySellCount: CharSequence = "--"
) : BaseRecyclerViewItem(19) {

    fun setMonthlyIncome(baht: Double, sellCount: Int) {
        // Locale.US gives the same grouping and decimal marks on every device, so 12000.0 becomes
        // "฿ 12,000" and 99.5 becomes "฿ 99.5".
        monthlyIncome = "฿ " + NumberFormat.getNumberInstance(Locale.US).format(baht)
        monthlySellCount = NumberFormat.getNumberInstance(Locale.US).format(sellCount)
    }

    fun setWithdrawableIncome(baht: Double) {
        withdrawableIncome = "฿ " + NumberFormat.getNumberInstance(Locale.US).format(baht)
    }
}
