// Stand-in for the williamchart chart library: a bar chart, each entry drawn as a bar up from the
// bottom of the axis.
package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.db.chart.model.ChartSet;

import java.util.ArrayList;

public class BarChartView extends ChartView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#f8a21b"));
    }

    @Override
    protected Rect entryArea(float x, float y, float bottom, float column) {
        return new Rect((int) (x - column * .3f), (int) y, (int) (x + column * .3f), (int) bottom);
    }

    @Override
    protected void drawSet(Canvas canvas, ChartSet set, ArrayList<Rect> areas) {
        for (Rect area : areas) canvas.drawRect(area, paint);
    }
}
