package com.ixvotix.DDAL.libraries;

import android.content.Context;

/**
 * Holds the application Context for code that has no Context of its own. The Application class
 * sets it up once in onCreate.
 */
public class Contextor
{
    private static Contextor instance;
    private Context context;

    public static Contextor getInstance()
    {
        if (instance == null)
        {
            instance = new Contextor();
        }
        return instance;
    }

    public void init(Context context)
    {
        this.context = context.getApplicationContext();
    }

    public Context getContext()
    {
        return context;
    }
}
