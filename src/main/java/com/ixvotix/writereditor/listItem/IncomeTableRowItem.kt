package com.ixvotix.writereditor.listItem

import com.ixvotix.writereditor.dao.ReportState

/**
 * A month of the income report: month, date range, income and payment state.
 */
class IncomeTableRowItem(month: String, range: String, incomeText: String, state: ReportState?) : BaseIncomeListViewItem(1) {
    val mainText = month
    val description = range
    val amount = incomeText
    val reportState = state
}
