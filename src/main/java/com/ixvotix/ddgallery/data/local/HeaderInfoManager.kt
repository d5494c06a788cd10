/*
 * Builds the request header values again on each read of requestHeaderInfo. It reads them from the
 * package manager and the secure settings through the Context held by Contextor, which must be
 * initialised first.
 */
package com.ixvotix.ddgallery.data.local

import android.annotation.SuppressLint
import android.provider.Settings
import com.ixvotix.DDAL.libraries.Contextor

/**
 * The app and device identity that every API request carries in its headers.
 */
class HeaderInfoManager {

    val requestHeaderInfo: RequestHeaderInfo
        @SuppressLint("HardwareIds")
        @Suppress("DEPRECATION")
        get() {
            val context = Contextor.getInstance().context
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            return RequestHeaderInfo(
                nameSpace = context.packageName.substringAfterLast('.'),
                appId = context.packageName,
                appVersion = packageInfo.versionName,
                appBuildVersion = packageInfo.versionCode.toString(),
                deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            )
        }

    data class RequestHeaderInfo(
        val nameSpace: String?,
        val appId: String?,
        val appVersion: String?,
        val appBuildVersion: String?,
        val deviceId: String?
    )
}
