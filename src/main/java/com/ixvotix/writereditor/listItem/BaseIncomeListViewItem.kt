package com.ixvotix.writereditor.listItem

/**
 * A row of TotalIncomeAdapter: 1 a month's income, 0 the closing empty row.
 */
abstract class BaseIncomeListViewItem(val type: Int)
