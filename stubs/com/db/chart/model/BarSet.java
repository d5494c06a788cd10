// Stand-in for the williamchart chart library: the data set of a bar chart, filled bar by bar.
package com.db.chart.model;

public class BarSet extends ChartSet {
    public void addBar(String label, float value) {
        add(label, value);
    }
}
