package com.ixvotix.writereditor.listItem

import com.ixvotix.writereditor.dao.Banner

/**
 * A web banner shown inside the dashboard list.
 */
class WebViewRecyclerItem(val banner: Banner) : BaseRecyclerViewItem(17)
