/*
 * Shows a remote web page, described by a parcelable DialogItem, inside a dialog, but only when
 * every display rule passes. Builder and newInstance place the item in the arguments, and onCreate
 * reads it back. onCreateView then calls initInstances, which runs isValidCondition and either
 * loads the URL or dismisses. onStart sizes the window from the item's viewType. Closing through
 * cancel, the page's script or the close icon all go through saveAndDismiss, which writes the
 * per-dialog count and timestamp that isValidCondition reads the next time.
 */
package com.ixvotix.writereditor.fragment

import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.Browser
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.ixvotix.DDAL.model.DDUser
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.dao.DialogItem
import com.ixvotix.writereditor.util.DateHelper
import com.ixvotix.writereditor.util.SharedPrefUtil

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class WebDialogDialogFragment : DialogFragment() {

    private lateinit var webView: WebView
    private lateinit var ivClose: ImageView
    /**
     * Stays null until onCreate restores it; a null item has no valid URL, so isValidCondition
     * fails and the dialog dismisses itself.
     */
    private var dialogItem: DialogItem? = null

    /**
     * On recreation the saved state is preferred over the arguments; both bundles use the same
     * "DIALOG_ITEM" key, written by newInstance and by onSaveInstanceState.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val args = arguments
            if (args != null) {
                restoreInstanceState(args)
            }
        } else {
            restoreInstanceState(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("DIALOG_ITEM", dialogItem)
    }

    private fun restoreInstanceState(savedInstanceState: Bundle) {
        dialogItem = savedInstanceState.getParcelable<DialogItem>("DIALOG_ITEM")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_web_dialog, container, false)
        initInstances(view)
        retainInstance = true
        isCancelable = true
        return view
    }

    override fun onStart() {
        super.onStart()
        setDialogWidth(0.8)
        // Maps viewType to a share of the display height: "compact" gives 0.5, "tall" gives 0.8,
        // and "full", any other value or null gives 0.98.
        if (dialogItem?.viewType == "compact") {
            setDialogHeight(0.5)
        } else if (dialogItem?.viewType == "tall") {
            setDialogHeight(0.8)
        } else if (dialogItem?.viewType ?: "" == "full") {
            setDialogHeight(0.98)
        } else {
            setDialogHeight(0.98)
        }
    }

    override fun onDestroyView() {
        // Clears the dismiss message while the instance is retained, so tearing down the view does
        // not also dismiss the retained fragment.
        if (dialog != null && retainInstance) dialog?.setDismissMessage(null)
        super.onDestroyView()
    }

    private fun initInstances(rootView: View) {
        webView = rootView.findViewById(R.id.announce_web_view)
        ivClose = rootView.findViewById(R.id.iv_close)
        // A transparent window background leaves only the inflated layout visible around the web
        // content.
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(
                Color.TRANSPARENT
            )
        )

        if (isValidCondition()) {
            webView.webChromeClient = WebChromeClient()
            webView.webViewClient = object : WebViewClient() {
                // A load error closes the dialog instead of leaving an error page on screen.
                override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                    dismiss()
                    super.onReceivedError(view, errorCode, description, failingUrl)
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    return webViewLinkClickOverride(url)
                }

                // Returning false lets this WebView load an invalid URL itself. A valid link opens
                // outside the dialog and returns true, so the dialog page stays where it is. The
                // token header is added only when authRequire is set and the link's host matches
                // the dialog URL's host.
                private fun webViewLinkClickOverride(url: String?): Boolean {
                    val headers = Bundle()
                    if (dialogItem?.authRequire == true && isDialogHost(url)) {
                        headers.putString("Authorization", "Token " + DDUser.getInstance().storeToken)
                    }
                    return if (!URLUtil.isValidUrl(url))
                        false
                    else {
                        // With inAppWebview true the link opens in a Custom Tab; otherwise a plain
                        // ACTION_VIEW intent carries the same headers bundle.
                        if (dialogItem?.inAppWebview == true) {
                            val customTabsIntent = CustomTabsIntent.Builder()
                                .setShowTitle(true)
                                .setInstantAppsEnabled(true)
                                .build().apply {
                                    intent.putExtra(Browser.EXTRA_HEADERS, headers)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                }
                            customTabsIntent.launchUrl(requireContext(), Uri.parse(url))
                        } else {
                            val customIntent = Intent(Intent.ACTION_VIEW).apply {
                                putExtra(Browser.EXTRA_HEADERS, headers)
                                data = Uri.parse(url)
                            }
                            startActivity(customIntent)
                        }
                        true
                    }
                }
            }
            webView.settings.javaScriptEnabled = true
            // Page script reaches performClose through the object registered under the name
            // "close", so a close from the page also records the show.
            webView.addJavascriptInterface(JSInterface(), "close")
            // The first load sends the Authorization header only when authRequire is true;
            // otherwise the map stays empty.
            val headers = mutableMapOf<String, String>()
            if (dialogItem?.authRequire == true) {
                headers["Authorization"] = "Token " + DDUser.getInstance().storeToken
            }
            dialogItem?.url?.let { webView.loadUrl(it, headers) }
            ivClose.setOnClickListener {
                saveAndDismiss()
            }
            ivClose.visibility=View.GONE
        } else {
            dismiss()
        }
    }

    /**
     * Returns false when either URL is null or has no host; hosts that differ only in letter case
     * still match.
     */
    private fun isDialogHost(url: String?): Boolean {
        val host = url?.let { Uri.parse(it).host } ?: return false
        val dialogHost = dialogItem?.url?.let { Uri.parse(it).host } ?: return false
        return host.equals(dialogHost, ignoreCase = true)
    }

    /**
     * Each step can only turn validData to false and none sets it back to true, so the result is
     * true only if all six checks pass.
     */
    private fun isValidCondition(): Boolean {
        val userSharedPreferences = SharedPrefUtil().getUserSharedPreferences(context)
        var validData = true
        // 1. Validate URL
        if (!URLUtil.isValidUrl(dialogItem?.url)) validData = false
        // 2. Enable or not
        if (dialogItem?.enable == false) validData = false
        // 3. Validate App Version
        val appVersion = 116
        // With no minimumRequire the fallback exceeds appVersion, so the dialog is rejected; a
        // non-numeric value makes toInt throw NumberFormatException.
        val minimumRequire = dialogItem?.minimumRequire ?: "9999999"
        if (appVersion < minimumRequire.toInt()) validData = false
        // 4. Start date - End date
        dialogItem?.scheduling?.let { scheduling ->
            val startDate = DateHelper().stringToCalendar(scheduling.startDateTime)
            val endDate = DateHelper().stringToCalendar(scheduling.endDateTime)
            // An unparseable start or end rejects the dialog; the current time must fall inside
            // the closed range, so both endpoints count.
            if (startDate == null || endDate == null || Calendar.getInstance() !in startDate..endDate) validData = false
        }

        // 5. Check is once
        if (dialogItem?.scheduling?.frequency?.isOnce == true) {
            // Reads the counter that saveAndDismiss increments; any count above zero blocks a
            // "once" dialog.
            val shownCountText =
                userSharedPreferences?.getString("dialog_" + (dialogItem?.dialogId ?: "") + "_count", "0")
                    ?: "0"
            val shownCount = shownCountText.toInt()
            if (shownCount > 0) validData = false
        }
        // 6. Check hours passed since last shown
        dialogItem?.scheduling?.let { scheduling ->
            scheduling.frequency?.let { frequency ->
                val latestTime: String? = userSharedPreferences?.getString(
                    "dialog_" + (dialogItem?.dialogId ?: "") + "_shown_at",
                    ""
                )
                val latestDate = DateHelper().stringToCalendar(latestTime)
                val nowDate = Calendar.getInstance()
                // Example: shown at 10:00 with hour = 24 gives a deadline of 10:00 the next day,
                // and the check passes from that moment. A missing hour adds 0, and a null
                // latestDate passes.
                latestDate?.add(Calendar.HOUR, frequency.hour ?: 0)
                (validData && (latestDate == null || nowDate >= latestDate)).also { validData = it }
            }
        }
        return validData
    }

    /**
     * Adds the fragment with a plain transaction; any exception from add or commit is caught, so
     * the dialog is just not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft?.add(this, tag)
            ft?.commit()
        } catch (e: Exception) {
        }
    }

    /**
     * build hands the whole builder to newInstance, which copies only dialogItem into the
     * arguments.
     */
    class Builder {
        internal var dialogItem: DialogItem? = null
        fun dialogItem(dialogItem: DialogItem?) = apply { this.dialogItem = dialogItem }
        fun build() = newInstance(this)
    }

    /**
     * Height is a fraction of the default display height in pixels; for example 2000 px at 0.5
     * gives 1000 px. The method does nothing before the fragment is added.
     */
    private fun setDialogHeight(percentage: Double) {
        if (!isAdded) return

        // Calculate ratios and convert to int
        val activity = activity
        val window = activity?.windowManager
        val display = window?.defaultDisplay
        val size = Point()
        display?.getSize(size)
        val height = size.y
        val layoutParams = dialog?.window?.attributes
        layoutParams?.height = (height * percentage).toInt()
        dialog?.window?.let { it.attributes = layoutParams as WindowManager.LayoutParams }
    }

    private fun setDialogWidth(percentage: Double) {
        if (!isAdded) return

        // In landscape the width is a fraction of the display width, so 1920 px at 0.8 gives 1536
        // px; in portrait the dialog fills the width.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val activity = activity
            val window = activity?.windowManager
            val display = window?.defaultDisplay
            val size = Point()
            display?.getSize(size)
            val width = size.x
            val layoutParams = dialog?.window?.attributes
            layoutParams?.width = (width * percentage).toInt()
            dialog?.window?.let { it.attributes = layoutParams as WindowManager.LayoutParams }
        } else {
            val layoutParams = dialog?.window?.attributes
            layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            dialog?.window?.let { it.attributes = layoutParams as WindowManager.LayoutParams }
        }
    }

    /**
     * Back presses and outside touches cancel the dialog, and each still counts as a show.
     */
    override fun onCancel(dialog: DialogInterface) {
        saveAndDismiss()
    }

    /**
     * Increments the stored count, so "2" becomes "3", and stamps the current time with a numeric
     * zone offset. Both keys are built exactly as isValidCondition builds them, and the _shown_at
     * value is the one step 6 reads back through DateHelper.
     */
    fun saveAndDismiss() {
        val sharedPrefUtil = SharedPrefUtil()
        val userSharedPreferences = sharedPrefUtil.getUserSharedPreferences(context)
        val shownCountText =
            userSharedPreferences?.getString("dialog_" + (dialogItem?.dialogId ?: "") + "_count", "0")
                ?: "0"
        val shownCount = shownCountText.toInt()
        val newShownCount = (shownCount + 1).toString()
        val date = Date()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")

        val curDate = dateFormat.format(date)
        sharedPrefUtil.saveToUserCache(
            context,
            "dialog_" + (dialogItem?.dialogId ?: "") + "_count",
            newShownCount
        )
        sharedPrefUtil.saveToUserCache(
            context,
            "dialog_" + (dialogItem?.dialogId ?: "") + "_shown_at",
            curDate
        )
        dismiss()
    }

    companion object {
        /**
         * The new dialog is retained and uses a no-title style; its DialogItem travels in the
         * arguments so it is present when onCreate runs.
         */
        fun newInstance(builder: Builder): WebDialogDialogFragment {
            val dialog = WebDialogDialogFragment()
            val argument = Bundle()
            argument.putParcelable("DIALOG_ITEM", builder.dialogItem)
            dialog.arguments = argument
            dialog.retainInstance = true
            dialog.setStyle(DialogFragment.STYLE_NO_TITLE, STYLE_NORMAL)
            return dialog
        }
    }

    inner class JSInterface {
        @JavascriptInterface
        fun performClose() {
            saveAndDismiss()
        }
    }
}
