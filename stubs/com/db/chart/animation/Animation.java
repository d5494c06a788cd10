// Stand-in for the williamchart chart library: the show animation. The stand-in draws at once, so
// only the end action is kept; the chart runs it once its data is drawn.
package com.db.chart.animation;

import android.animation.TimeInterpolator;

public class Animation {
    private Runnable endAction;

    public Animation setInterpolator(TimeInterpolator interpolator) {
        return this;
    }

    public Animation setDuration(int duration) {
        return this;
    }

    public Animation fromAlpha(int alpha) {
        return this;
    }

    public Animation withEndAction(Runnable endAction) {
        this.endAction = endAction;
        return this;
    }

    public Runnable getEndAction() {
        return endAction;
    }
}
