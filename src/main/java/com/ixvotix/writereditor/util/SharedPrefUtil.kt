package com.ixvotix.writereditor.util

import android.content.Context
import android.content.SharedPreferences

/**
 * Preferences kept apart for each user, in a file named after the user's id.
 */
class SharedPrefUtil {
    fun getUserSharedPreferences(context: Context?): SharedPreferences? {
        context ?: return null
        return context.getSharedPreferences("user_" + DDUserUtils().getUserId(context), Context.MODE_PRIVATE)
    }

    fun saveToUserCache(context: Context?, key: String, value: String) {
        getUserSharedPreferences(context)?.edit()?.putString(key, value)?.apply()
    }
}
