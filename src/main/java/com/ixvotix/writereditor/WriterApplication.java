package com.ixvotix.writereditor;

import android.app.Application;

import com.ixvotix.DDAL.libraries.Contextor;

/**
 * Sets up what the rest of the app expects to be ready before any screen starts.
 */
public class WriterApplication extends Application
{
    @Override
    public void onCreate()
    {
        super.onCreate();
        Contextor.getInstance().init(this);
    }
}
