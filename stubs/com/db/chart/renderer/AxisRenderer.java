// Stand-in for the williamchart chart library: where an axis draws its labels.
package com.db.chart.renderer;

public final class AxisRenderer {
    private AxisRenderer() {}

    public enum LabelPosition { NONE, OUTSIDE }
}
