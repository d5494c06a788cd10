// Stand-in for the williamchart chart library: a chart's data set, labelled values in order.
package com.db.chart.model;

import java.util.ArrayList;

public abstract class ChartSet {
    private final ArrayList<String> labels = new ArrayList<>();
    private final ArrayList<Float> values = new ArrayList<>();

    void add(String label, float value) {
        labels.add(label);
        values.add(value);
    }

    public int size() {
        return values.size();
    }

    public String getLabel(int index) {
        return labels.get(index);
    }

    public float getValue(int index) {
        return values.get(index);
    }
}
