package com.ixvotix.writereditor.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.ixvotix.DDAL.libraries.Contextor;

/**
 * Short messages to the user: toasts, snackbars and alerts.
 */
public class Tells
{
    public static void toasting(Context context, String message)
    {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void snacking(View view, String message)
    {
        snacking(view, message, Snackbar.LENGTH_SHORT);
    }

    public static void snacking(View view, String message, int duration)
    {
        Snackbar.make(view, message, duration).show();
    }

    /**
     * An alert that only its OK button closes; the caller shows it.
     */
    public static AlertDialog.Builder alertHold(String title, String message, Activity activity)
    {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("ตกลง", null);
    }

    /**
     * For callers without a screen at hand, so it shows as a long toast.
     */
    public static void alert(String message)
    {
        Toast.makeText(Contextor.getInstance().getContext(), message, Toast.LENGTH_LONG).show();
    }
}
