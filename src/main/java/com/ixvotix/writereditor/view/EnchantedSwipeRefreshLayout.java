package com.ixvotix.writereditor.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The pull-to-refresh of the comment list, the novel list and the chapter page.
 */
public class EnchantedSwipeRefreshLayout extends SwipeRefreshLayout {

    public EnchantedSwipeRefreshLayout(Context context) {
        super(context);
    }

    public EnchantedSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
