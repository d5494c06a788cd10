package com.ixvotix.writereditor.listItem

/**
 * A three-column heading or total row of the sales table.
 */
class SellingTableHeadItem(val column1Text: String, val column2Text: String, val column3Text: String) : BaseRecyclerViewItem(15)
