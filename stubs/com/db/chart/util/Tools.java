// Stand-in for the williamchart chart library: the unit conversion its callers use.
package com.db.chart.util;

import android.content.res.Resources;

public final class Tools {
    private Tools() {}

    public static float fromDpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
