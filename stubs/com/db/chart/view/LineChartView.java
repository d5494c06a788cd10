// Stand-in for the williamchart chart library: a line chart, each set drawn as a polyline with a
// dot on every entry.
package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.db.chart.model.ChartSet;
import com.db.chart.model.LineSet;
import com.db.chart.util.Tools;

import java.util.ArrayList;

public class LineChartView extends ChartView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Rect entryArea(float x, float y, float bottom, float column) {
        int r = (int) Tools.fromDpToPx(12);
        return new Rect((int) x - r, (int) y - r, (int) x + r, (int) y + r);
    }

    @Override
    protected void drawSet(Canvas canvas, ChartSet set, ArrayList<Rect> areas) {
        LineSet line = (LineSet) set;
        paint.setStrokeWidth(line.getThickness());
        paint.setColor(line.getColor());
        // Neighbouring entries are joined by straight segments only; williamchart itself can also
        // draw a set smoothed, dashed or filled.
        for (int i = 1; i < areas.size(); i++) {
            Rect a = areas.get(i - 1), b = areas.get(i);
            canvas.drawLine(a.centerX(), a.centerY(), b.centerX(), b.centerY(), paint);
        }
        paint.setColor(line.getDotsColor());
        for (Rect area : areas) canvas.drawCircle(area.centerX(), area.centerY(), line.getThickness(), paint);
    }
}
