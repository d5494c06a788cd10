// Stand-in for the williamchart chart library: the data set of a line chart, with its line style.
package com.db.chart.model;

import android.graphics.Color;

import com.db.chart.util.Tools;

public class LineSet extends ChartSet {
    private int color = Color.BLACK;
    private int dotsColor = Color.BLACK;
    private float thickness = Tools.fromDpToPx(2);

    public LineSet(String[] labels, float[] values) {
        // Unlike williamchart, there is no length check: extra values are dropped, and extra
        // labels throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < labels.length; i++) add(labels[i], values[i]);
    }

    public LineSet setColor(int color) {
        this.color = color;
        return this;
    }

    public LineSet setDotsColor(int color) {
        dotsColor = color;
        return this;
    }

    public LineSet setThickness(float thickness) {
        this.thickness = thickness;
        return this;
    }

    public int getColor() {
        return color;
    }

    public int getDotsColor() {
        return dotsColor;
    }

    public float getThickness() {
        return thickness;
    }
}
