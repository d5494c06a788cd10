package com.ixvotix.writereditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A thin horizontal bar of a page's loading progress (0-100): shown while the page loads, gone once
 * it has loaded.
 */
public class EnchantedProgressBar extends ProgressBar {

    public EnchantedProgressBar(Context context) {
        this(context, null);
    }

    public EnchantedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        setVisibility(progress < getMax() ? VISIBLE : GONE);
    }
}
