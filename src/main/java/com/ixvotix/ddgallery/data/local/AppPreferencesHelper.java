/*
 * Reads and writes the Pixabay API key in a private preferences file whose name the caller
 * chooses.
 */
package com.ixvotix.ddgallery.data.local;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The gallery's settings in one preferences file: the Pixabay API key.
 */
public class AppPreferencesHelper {

    private static final String PREF_KEY_PIXABAY_TOKEN = "pixabay_token";

    private final SharedPreferences mPrefs;

    public AppPreferencesHelper(Context context, String prefFileName) {
        mPrefs = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
    }

    public String getPixabayToken() {
        // A key that was never set reads as an empty string, not null.
        return mPrefs.getString(PREF_KEY_PIXABAY_TOKEN, "");
    }

    public void setPixabayToken(String pixabayToken) {
        // apply writes in the background, but a get right after already sees the new value.
        mPrefs.edit().putString(PREF_KEY_PIXABAY_TOKEN, pixabayToken).apply();
    }
}
