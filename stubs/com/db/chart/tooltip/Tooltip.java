// Stand-in for the williamchart chart library: a tooltip, a view inflated from the caller's layout
// that a chart shows over an entry, with the entry's value in the layout's value view.
package com.db.chart.tooltip;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

public class Tooltip extends FrameLayout {
    /** BOTTOM_TOP, the one alignment asked for: the tooltip's bottom sits on the entry's top. */
    public enum Alignment { BOTTOM_TOP }

    private final TextView valueView;

    public Tooltip(Context context, int layoutId, int valueId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this, true);
        valueView = findViewById(valueId);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setVerticalAlignment(Alignment alignment) {}

    public void setDimensions(int width, int height) {
        setLayoutParams(new LayoutParams(width, height));
    }

    /** The tooltip shows at once; the animator is handed back for the caller's settings, not run. */
    public ObjectAnimator setEnterAnimation(PropertyValuesHolder... values) {
        return ObjectAnimator.ofPropertyValuesHolder(this, values);
    }

    /** Puts the value in the value view and the tooltip above the entry's area. */
    public void prepare(Rect area, float value) {
        valueView.setText(new DecimalFormat("#,##0.##").format(value));
        LayoutParams params = (LayoutParams) getLayoutParams();
        params.leftMargin = area.centerX() - Math.max(params.width, 0) / 2;
        params.topMargin = area.top - Math.max(params.height, 0);
    }
}
