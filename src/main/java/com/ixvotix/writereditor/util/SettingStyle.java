/*
 * Builds a progress drawable in code and sets it on an EnchantedProgressBar: a rounded grey track
 * under a rounded orange bar that is clipped from the start edge.
 */
package com.ixvotix.writereditor.util;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.ixvotix.writereditor.R;
import com.ixvotix.writereditor.view.EnchantedProgressBar;

public class SettingStyle
{
    /**
     * An orange bar with rounded ends on a light grey track.
     */
    public static void setRoundCornerProgressBarStyle(Context context, EnchantedProgressBar progressBar)
    {
        // 4dp is converted to pixels with the screen density, e.g. 12px on a density-3 screen, so
        // the rounding keeps its size across screens.
        float radius = 4 * context.getResources().getDisplayMetrics().density;
        GradientDrawable track = new GradientDrawable();
        track.setCornerRadius(radius);
        track.setColor(ContextCompat.getColor(context, R.color.WhiteGray));
        GradientDrawable bar = new GradientDrawable();
        bar.setCornerRadius(radius);
        bar.setColor(ContextCompat.getColor(context, R.color.DekDOrange));
        // A ClipDrawable shows only the share of the bar set by its level, which ProgressBar sets
        // from the progress. Clipped horizontally from START, the bar grows from the leading edge.
        LayerDrawable layers = new LayerDrawable(new Drawable[]{track, new ClipDrawable(bar, Gravity.START, ClipDrawable.HORIZONTAL)});
        // ProgressBar looks these ids up to know which layer is the track and which layer gets the
        // progress level.
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.progress);
        progressBar.setProgressDrawable(layers);
    }
}
