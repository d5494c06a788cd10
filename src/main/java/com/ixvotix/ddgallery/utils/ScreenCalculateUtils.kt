package com.ixvotix.ddgallery.utils

import android.app.Activity
import android.graphics.Point

class ScreenCalculateUtils {
    /**
     * The display's width (x) and height (y) in pixels; 0×0 without an activity.
     */
    @Suppress("DEPRECATION")
    fun getScreenPoint(activity: Activity?): Point {
        val point = Point()
        activity?.windowManager?.defaultDisplay?.getSize(point)
        return point
    }
}
