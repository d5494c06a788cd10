package com.ixvotix.writereditor.listItem

import com.ixvotix.writereditor.dao.EventsItem

/**
 * A comment notification on the dashboard.
 */
class DashboardCommentItem(val eventsItem: EventsItem?, val openFrom: String) : BaseRecyclerViewItem(18)
