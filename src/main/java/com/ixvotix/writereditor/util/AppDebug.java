/*
 * Sends debug and error messages to Android's log through android.util.Log, under the tag the
 * caller gives.
 */
package com.ixvotix.writereditor.util;

import android.util.Log;

/**
 * The app's debug log.
 */
public class AppDebug
{
    public static void log(String tag, String msg)
    {
        Log.d(tag, msg);
    }

    public static void logE(String tag, String msg)
    {
        Log.e(tag, msg);
    }
}
