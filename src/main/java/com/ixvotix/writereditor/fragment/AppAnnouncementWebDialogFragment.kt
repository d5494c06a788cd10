/*
 * Shows a web page in a dialog and records which announcement version the user last saw once they
 * close or cancel it. Callers fill a Builder with the page address and a version number, and
 * newInstance packs both into the fragment arguments. onCreate reads them back, from the arguments
 * on first creation or from the saved state after recreation. onCreateView loads the page and
 * wires the close icon, and onStart sizes the window for the current orientation. The close icon
 * and onCancel both write the version into a private preferences file before dismissing.
 */
package com.ixvotix.writereditor.fragment

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ixvotix.DDAL.libraries.Contextor
import com.ixvotix.writereditor.R

class AppAnnouncementWebDialogFragment : DialogFragment() {

    private lateinit var webViewAnnounce: WebView
    private lateinit var ivClose: ImageView

    private var url: String? = null
    private var versionAnnouncement: Int = 0

    private var mSharedPreferences: SharedPreferences? = null
    private var mEditor: SharedPreferences.Editor? = null

    /**
     * Saved state wins over arguments, so values survive recreation; with neither present, url
     * stays null and the version stays 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            arguments?.let {
                restoreInstanceState(it)
            }
        } else {
            restoreInstanceState(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(BUNDLE_URL, url)
        outState.putInt(BUNDLE_VERSION_ANNOUNCEMENT, versionAnnouncement)
    }

    /**
     * Missing keys fall back to a null url, which skips loading the page, and to version 0.
     */
    private fun restoreInstanceState(bundle: Bundle) {
        url = bundle.getString(BUNDLE_URL, null)
        versionAnnouncement = bundle.getInt(BUNDLE_VERSION_ANNOUNCEMENT, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_app_announcement_web_dialog, container, false)
        initInstances(view)
        retainInstance = true
        isCancelable = true
        return view
    }

    override fun onStart() {
        super.onStart()
        setDialogWidth()
    }

    /**
     * While the instance is retained, the dismiss message is cleared so tearing down the view
     * sends no dismiss message for the dialog.
     */
    override fun onDestroyView() {
        val dialog = dialog
        if (dialog != null && retainInstance) {
            dialog.setDismissMessage(null)
        }
        super.onDestroyView()
    }

    private fun initInstances(rootView: View) {
        // The editor is created once here and reused by every later save.
        mSharedPreferences = Contextor.getInstance().context.getSharedPreferences(PREF_APP_ANNOUNCEMENT, Context.MODE_PRIVATE)
        mEditor = mSharedPreferences?.edit()

        webViewAnnounce = rootView.findViewById(R.id.announce_web_view)
        ivClose = rootView.findViewById(R.id.iv_close)
        setUpView()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun setUpView() {
        url?.let {
            webViewAnnounce.loadUrl(it)
        }
        ivClose.setOnClickListener {
            saveVersionAnnouncement()
            dismiss()
        }
    }

    /**
     * Adds the dialog with a plain transaction instead of the base show. Any exception from the
     * commit, such as committing after state has been saved, is swallowed, and the dialog then
     * just does not appear.
     */
    override fun show (manager: FragmentManager, tag: String?){
        try {

            val ft = manager.beginTransaction()

            ft.add(this, tag)
            ft.commit()

        } catch (e: Exception) {}
    }

    /**
     * Returns early when the fragment is not attached, because resources needs a host. In
     * landscape the width is 70% of the display, so a 2000 px wide display gives (2000 *
     * 0.7).toInt() = 1400; in portrait the window fills the parent's width.
     */
    private fun setDialogWidth() {
        if (!isAdded) return

        val orientation = resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val display = activity?.windowManager?.defaultDisplay
            val size = Point()
            display?.getSize(size)
            val width = size.x
            val params = dialog?.window?.attributes

            params?.width = (width * 0.7).toInt()
            dialog?.window?.attributes = params as WindowManager.LayoutParams
        } else {
            val params = dialog?.window?.attributes

            params?.width = WindowManager.LayoutParams.MATCH_PARENT
            dialog?.window?.attributes = params as WindowManager.LayoutParams
        }
    }

    /**
     * Only one key is written, so a newer version overwrites the older one; apply saves
     * asynchronously.
     */
    private fun saveVersionAnnouncement() {
        mEditor?.putInt(VERSION_ANNOUNCEMENT_SEEN, versionAnnouncement)
        mEditor?.apply()
    }

    /**
     * Cancelling, for example with the back button, counts as seen in the same way as tapping the
     * close icon.
     */
    override fun onCancel(dialog: DialogInterface) {
        saveVersionAnnouncement()
        dismiss()
    }

    /**
     * Fields left unset stay null and 0, which newInstance passes through unchanged.
     */
    class Builder() {
        internal var url: String? = null
        internal var versionAnnouncement: Int = 0

        fun setUrl(url: String?): Builder {
            this.url = url
            return this
        }

        fun setVersionAnnouncement(version: Int): Builder {
            this.versionAnnouncement = version
            return this
        }

        fun build(): AppAnnouncementWebDialogFragment {
            return AppAnnouncementWebDialogFragment.newInstance(this)
        }
    }

    companion object {

        private const val BUNDLE_URL = "BUNDLE_URL"
        private const val BUNDLE_VERSION_ANNOUNCEMENT = "BUNDLE_VERSION_ANNOUNCEMENT"
        private const val PREF_APP_ANNOUNCEMENT = "PREF_APP_ANNOUNCEMENT"
        private const val VERSION_ANNOUNCEMENT_SEEN = "VERSION_ANNOUNCEMENT_SEEN"

        /**
         * Theme 0 with STYLE_NO_TITLE keeps the default dialog theme and drops only the title.
         */
        fun newInstance(builder: Builder): AppAnnouncementWebDialogFragment {
            val appAnnouncementWebDialogFragment = AppAnnouncementWebDialogFragment()
            val args = Bundle()
            args.putString(BUNDLE_URL, builder.url)
            args.putInt(BUNDLE_VERSION_ANNOUNCEMENT, builder.versionAnnouncement)
            appAnnouncementWebDialogFragment.arguments = args
            appAnnouncementWebDialogFragment.retainInstance = true
            appAnnouncementWebDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0)
            return appAnnouncementWebDialogFragment
        }
    }
}
