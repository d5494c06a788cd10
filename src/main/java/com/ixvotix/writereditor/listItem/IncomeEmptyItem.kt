package com.ixvotix.writereditor.listItem

/**
 * The empty row that closes the income table.
 */
class IncomeEmptyItem : BaseIncomeListViewItem(0)
