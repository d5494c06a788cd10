// Stand-in for the williamchart chart library: the chart view that LineChartView and BarChartView
// share. It keeps the data sets it is given, draws them plainly scaled to the axis border values,
// shows tooltips as its children and tells its entry-click listener which entry was tapped.
package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.db.chart.animation.Animation;
import com.db.chart.model.ChartSet;
import com.db.chart.renderer.AxisRenderer.LabelPosition;
import com.db.chart.tooltip.Tooltip;
import com.db.chart.util.Tools;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * This stub extends FrameLayout, while williamchart's ChartView extends RelativeLayout. Tooltips
 * here are placed by the FrameLayout margins that Tooltip.prepare and showTooltip set.
 */
public abstract class ChartView extends FrameLayout {
    public interface OnEntryClickListener {
        void onClick(int setIndex, int entryIndex, Rect rect);
    }

    private final ArrayList<ChartSet> data = new ArrayList<>();
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float pad = Tools.fromDpToPx(8);
    private float minValue, maxValue, step;
    private int gridRows, gridColumns;
    private Paint gridPaint;
    private DecimalFormat labelsFormat = new DecimalFormat("#,##0.##");
    private boolean xAxis = true, yAxis = true;
    private LabelPosition xLabels = LabelPosition.OUTSIDE, yLabels = LabelPosition.OUTSIDE;
    private Tooltip tooltip;
    private OnEntryClickListener entryClickListener;

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        labelPaint.setColor(Color.GRAY);
        labelPaint.setTextSize(Tools.fromDpToPx(10));
    }

    public void addData(ChartSet set) {
        data.add(set);
    }

    public ArrayList<ChartSet> getData() {
        return data;
    }

    /** Drops the data, the axis border values and the tooltips. */
    public void reset() {
        data.clear();
        minValue = maxValue = step = 0;
        tooltip = null;
        dismissAllTooltips();
        invalidate();
    }

    public void notifyDataUpdate() {
        invalidate();
    }

    public ChartView setLabelsFormat(DecimalFormat format) {
        labelsFormat = format;
        return this;
    }

    public ChartView setGrid(int rows, int columns, Paint paint) {
        gridRows = rows;
        gridColumns = columns;
        gridPaint = paint;
        return this;
    }

    public ChartView setAxisBorderValues(float minValue, float maxValue, float step) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.step = step;
        return this;
    }

    public ChartView setXAxis(boolean show) {
        xAxis = show;
        return this;
    }

    public ChartView setYAxis(boolean show) {
        yAxis = show;
        return this;
    }

    public ChartView setXLabels(LabelPosition position) {
        xLabels = position;
        return this;
    }

    public ChartView setYLabels(LabelPosition position) {
        yLabels = position;
        return this;
    }

    /** The tooltip shown over an entry when it is tapped. */
    public ChartView setTooltips(Tooltip tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    public void setOnEntryClickListener(OnEntryClickListener listener) {
        entryClickListener = listener;
    }

    /** Draws the data at once and runs the animation's end action after the next layout. */
    public void show(Animation animation) {
        requestLayout();
        invalidate();
        if (animation.getEndAction() != null) post(animation.getEndAction());
    }

    public void showTooltip(Tooltip tooltip, boolean keepInside) {
        if (tooltip.getParent() != null) ((ViewGroup) tooltip.getParent()).removeView(tooltip);
        LayoutParams params = (LayoutParams) tooltip.getLayoutParams();
        if (keepInside) {
            params.leftMargin = Math.max(0, Math.min(params.leftMargin, getWidth() - params.width));
            params.topMargin = Math.max(0, Math.min(params.topMargin, getHeight() - params.height));
        }
        addView(tooltip);
    }

    public void dismissAllTooltips() {
        removeAllViews();
    }

    /** Where each entry of a set is drawn, in this chart's coordinates. */
    public ArrayList<Rect> getEntriesArea(int setIndex) {
        ChartSet set = data.get(setIndex);
        RectF inner = inner();
        float[] range = range();
        float column = inner.width() / set.size();
        ArrayList<Rect> areas = new ArrayList<>();
        for (int i = 0; i < set.size(); i++) {
            float y = inner.bottom - (set.getValue(i) - range[0]) / (range[1] - range[0]) * inner.height();
            areas.add(entryArea(inner.left + column * (i + .5f), y, inner.bottom, column));
        }
        return areas;
    }

    /** The area of an entry drawn at (x, y) in a column of the given width. */
    protected abstract Rect entryArea(float x, float y, float bottom, float column);

    protected abstract void drawSet(Canvas canvas, ChartSet set, ArrayList<Rect> areas);

    /** A tap on an entry shows the tooltip over it and tells the listener; elsewhere it is a click. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() != MotionEvent.ACTION_UP) return false;
        for (int s = 0; s < data.size(); s++) {
            ArrayList<Rect> areas = getEntriesArea(s);
            for (int i = 0; i < areas.size(); i++) {
                if (!areas.get(i).contains((int) event.getX(), (int) event.getY())) continue;
                if (tooltip != null) {
                    tooltip.prepare(areas.get(i), data.get(s).getValue(i));
                    showTooltip(tooltip, true);
                }
                if (entryClickListener != null) entryClickListener.onClick(s, i, areas.get(i));
                return true;
            }
        }
        return performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF inner = inner();
        float[] range = range();
        for (int i = 0; gridPaint != null && i <= gridRows && gridRows > 0; i++) {
            float y = inner.top + inner.height() * i / gridRows;
            canvas.drawLine(inner.left, y, inner.right, y, gridPaint);
        }
        for (int i = 0; gridPaint != null && i <= gridColumns && gridColumns > 0; i++) {
            float x = inner.left + inner.width() * i / gridColumns;
            canvas.drawLine(x, inner.top, x, inner.bottom, gridPaint);
        }
        if (xAxis) canvas.drawLine(inner.left, inner.bottom, inner.right, inner.bottom, labelPaint);
        if (yAxis) canvas.drawLine(inner.left, inner.top, inner.left, inner.bottom, labelPaint);
        for (float v = range[0]; yLabels == LabelPosition.OUTSIDE && v <= range[1]; v += range[2]) {
            float y = inner.bottom - (v - range[0]) / (range[1] - range[0]) * inner.height();
            canvas.drawText(labelsFormat.format(v), getPaddingLeft(), y, labelPaint);
        }
        for (int s = 0; s < data.size(); s++) {
            ArrayList<Rect> areas = getEntriesArea(s);
            drawSet(canvas, data.get(s), areas);
            for (int i = 0; s == 0 && xLabels == LabelPosition.OUTSIDE && i < areas.size(); i++) {
                String label = data.get(s).getLabel(i);
                canvas.drawText(label, areas.get(i).centerX() - labelPaint.measureText(label) / 2,
                        inner.bottom + pad + labelPaint.getTextSize(), labelPaint);
            }
        }
    }

    /** The axis border values and step; without them, 0 up to the largest value in one step. */
    private float[] range() {
        if (maxValue > minValue && step > 0) return new float[] {minValue, maxValue, step};
        float max = 1;
        for (ChartSet set : data) {
            for (int i = 0; i < set.size(); i++) max = Math.max(max, set.getValue(i));
        }
        return new float[] {0, max, max};
    }

    /** The area inside the labels, where the grid and the data are drawn. */
    private RectF inner() {
        float left = getPaddingLeft() + pad;
        float bottom = getHeight() - getPaddingBottom() - pad;
        if (yLabels == LabelPosition.OUTSIDE) left += labelPaint.measureText(labelsFormat.format(range()[1]));
        if (xLabels == LabelPosition.OUTSIDE) bottom -= labelPaint.getTextSize() + pad;
        return new RectF(left, getPaddingTop() + pad, getWidth() - getPaddingRight() - pad, bottom);
    }
}
