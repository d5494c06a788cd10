package com.ixvotix.writereditor.util

import androidx.fragment.app.DialogFragment
import com.ixvotix.writereditor.dao.WebViewDialogDao
import com.ixvotix.writereditor.fragment.WebDialogDialogFragment

/**
 * One web dialog per item of the Remote Config list; each dialog checks for itself whether it may
 * show now.
 */
class WebViewDialogUtils {
    fun getWebViewDialogList(webViewDialogDao: WebViewDialogDao): List<DialogFragment> =
        webViewDialogDao.list.orEmpty().filterNotNull().map { WebDialogDialogFragment.Builder().dialogItem(it).build() }
}
