/*
 * Gathers two helpers: a network check that takes a Context, and a count shortener reached through
 * a lazily created singleton.
 */
package com.ixvotix.DDAL.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

public class Utils
{
    private static Utils instance;

    public static Utils getInstance()
    {
        if (instance == null)
        {
            instance = new Utils();
        }
        return instance;
    }

    public static boolean isNetworkConnectionAvailable(Context context)
    {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager counts as offline, and so does no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Shortens large counts: 999 stays "999", 1500 becomes "1.5K", 1200000 becomes "1.2M".
     */
    public String prettyCount(int count)
    {
        // Negative counts also come back here unchanged.
        if (count < 1000)
        {
            return String.valueOf(count);
        }
        String[] units = {"K", "M", "B"};
        double value = count;
        int unit = -1;
        while (value >= 1000 && unit < units.length - 1)
        {
            value /= 1000;
            unit++;
        }
        // Truncates rather than rounds, so 1999 gives "1.9K", not "2.0K". Locale.US keeps the dot
        // that the ".0" check below looks for.
        String text = String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10);
        if (text.endsWith(".0"))
        {
            text = text.substring(0, text.length() - 2);
        }
        return text + units[unit];
    }
}
