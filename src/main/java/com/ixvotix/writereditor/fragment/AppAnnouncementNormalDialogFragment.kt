/*
 * Shows an announcement dialog built from an optional title, description, thumbnail image and up
 * to two buttons, each button with an optional link. Builder collects the values, newInstance
 * packs them into the arguments Bundle, and onCreate copies them into fields, taking saved state
 * instead when the fragment is recreated. onCreateView inflates the layout, finds the views and
 * lets setUpView show only the parts that have content. Pressing a button stores the announcement
 * version in the "PREF_APP_ANNOUNCEMENT" preferences, dismisses the dialog and opens the button's
 * link if it has one. onStart sizes the window on each start.
 */
package com.ixvotix.writereditor.fragment

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixvotix.DDAL.libraries.Contextor
import com.ixvotix.writereditor.R

class AppAnnouncementNormalDialogFragment : DialogFragment() {

    private lateinit var btnHalfPositive : Button
    private lateinit var btnHalfNegative : Button
    private lateinit var btnFullPositive : Button
    private lateinit var btnFullNegative : Button
    private lateinit var imgViewAnnouncement : ImageView
    private lateinit var layoutButtonHalf : LinearLayout
    private lateinit var tvTitle : TextView
    private lateinit var tvDescription : TextView

    /**
     * Copies of the Builder values, filled by restoreInstanceState before any view exists and
     * written back by onSaveInstanceState.
     */
    private var title : String? = null
    private var description : String? = null
    private var url : String? = null
    private var thumb : String? = null
    private var textPositiveButton: String? = null
    private var linkPositiveButton: String? = null
    private var textNegativeButton: String? = null
    private var linkNegativeButton: String? = null
    /**
     * Stored under VERSION_ANNOUNCEMENT_SEEN when any button is pressed; 0 when never supplied.
     */
    private var versionAnnouncement : Int = 0

    /**
     * Opened in initInstances; the single editor is reused by saveVersionAnnouncement.
     */
    private var mSharedPreferences: SharedPreferences? = null
    private var mEditor: SharedPreferences.Editor? = null

    companion object {
        private const val BUNDLE_TITLE = "BUNDLE_TITLE"
        private const val BUNDLE_DESCRIPTION = "BUNDLE_DESCRIPTION"
        private const val BUNDLE_URL = "BUNDLE_URL"
        private const val BUNDLE_THUMB = "BUNDLE_THUMB"
        private const val BUNDLE_TEXT_POSITIVE_BUTTON = "BUNDLE_TEXT_POSITIVE_BUTTON"
        private const val BUNDLE_LINK_POSITIVE_BUTTON = "BUNDLE_LINK_POSITIVE_BUTTON"
        private const val BUNDLE_TEXT_NEGATIVE_BUTTON = "BUNDLE_TEXT_NEGATIVE_BUTTON"
        private const val BUNDLE_LINK_NEGATIVE_BUTTON = "BUNDLE_LINK_NEGATIVE_BUTTON"
        private const val BUNDLE_VERSION_ANNOUNCEMENT = "BUNDLE_VERSION_ANNOUNCEMENT"
        /**
         * Preference key, not a Bundle key: it holds the version of the last announcement whose
         * button was pressed.
         */
        private const val VERSION_ANNOUNCEMENT_SEEN = "VERSION_ANNOUNCEMENT_SEEN"

        /**
         * Each Builder field goes under its own key, and restoreInstanceState reads the same keys
         * back, so a null string stays null. retainInstance keeps this instance across
         * configuration changes, and STYLE_NO_TITLE with theme 0 removes the dialog's title area.
         */
        fun newInstance(builder: Builder): AppAnnouncementNormalDialogFragment {
            val frag = AppAnnouncementNormalDialogFragment()
            val args = Bundle()
            args.putString(BUNDLE_TITLE,builder.title)
            args.putString(BUNDLE_DESCRIPTION,builder.description)
            args.putString(BUNDLE_URL,builder.url)
            args.putString(BUNDLE_THUMB,builder.thumb)
            args.putString(BUNDLE_TEXT_POSITIVE_BUTTON,builder.textPositiveButton)
            args.putString(BUNDLE_LINK_POSITIVE_BUTTON,builder.linkPositiveButton)
            args.putString(BUNDLE_TEXT_NEGATIVE_BUTTON,builder.textNegativeButton)
            args.putString(BUNDLE_LINK_NEGATIVE_BUTTON,builder.linkNegativeButton)
            args.putInt(BUNDLE_VERSION_ANNOUNCEMENT,builder.versionAnnouncement)
            frag.arguments = args
            frag.retainInstance = true
            frag.setStyle(DialogFragment.STYLE_NO_TITLE, 0)
            return frag
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments, so values come from onSaveInstanceState after
        // recreation and from newInstance on first creation. With neither, the strings stay null
        // and the version 0, which setUpView treats as no buttons.
        if (savedInstanceState != null) {
            restoreInstanceState(savedInstanceState)
        } else {
            val args = arguments
            if (args != null) {
                restoreInstanceState(args)
            }
        }
    }

    /**
     * Must write every key restoreInstanceState reads; a new field needs adding here, in
     * newInstance and in restoreInstanceState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(BUNDLE_TITLE,title)
        outState.putString(BUNDLE_DESCRIPTION,description)
        outState.putString(BUNDLE_URL,url)
        outState.putString(BUNDLE_THUMB,thumb)
        outState.putString(BUNDLE_TEXT_POSITIVE_BUTTON,textPositiveButton)
        outState.putString(BUNDLE_LINK_POSITIVE_BUTTON,linkPositiveButton)
        outState.putString(BUNDLE_TEXT_NEGATIVE_BUTTON,textNegativeButton)
        outState.putString(BUNDLE_LINK_NEGATIVE_BUTTON,linkNegativeButton)
        outState.putInt(BUNDLE_VERSION_ANNOUNCEMENT,versionAnnouncement)
    }

    /**
     * A missing key gives a null string or a version of 0.
     */
    private fun restoreInstanceState(savedInstanceState: Bundle) {
        this.title = savedInstanceState.getString(BUNDLE_TITLE,null)
        this.description = savedInstanceState.getString(BUNDLE_DESCRIPTION,null)
        this.url = savedInstanceState.getString(BUNDLE_URL,null)
        this.thumb = savedInstanceState.getString(BUNDLE_THUMB,null)
        this.textPositiveButton = savedInstanceState.getString(BUNDLE_TEXT_POSITIVE_BUTTON,null)
        this.linkPositiveButton = savedInstanceState.getString(BUNDLE_LINK_POSITIVE_BUTTON,null)
        this.textNegativeButton = savedInstanceState.getString(BUNDLE_TEXT_NEGATIVE_BUTTON,null)
        this.linkNegativeButton = savedInstanceState.getString(BUNDLE_LINK_NEGATIVE_BUTTON,null)
        this.versionAnnouncement = savedInstanceState.getInt(BUNDLE_VERSION_ANNOUNCEMENT,0)
    }

    /**
     * initInstances runs before the view is returned because setUpView fills the texts and wires
     * the button listeners on these views.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_app_announcement_normal_dialog, container, false)
        initInstances(rootView)
        setRetainInstance(true)
        setCancelable(false)
        return rootView
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so after a rotation the width follows the new orientation.
        setDialogWidth()

    }

    override fun onDestroyView() {
        // For a retained instance, clearing the dismiss message stops the dialog's teardown during
        // a configuration change from reporting a dismissal to this fragment.
        if (dialog != null && retainInstance)
            dialog!!.setDismissMessage(null)
        super.onDestroyView()
    }

    private fun initInstances(rootView: View) {
        // Preferences are opened through the context held by Contextor, not through the fragment's
        // activity.
        val context = Contextor.getInstance().context
        mSharedPreferences = context.getSharedPreferences("PREF_APP_ANNOUNCEMENT", Context.MODE_PRIVATE)
        mEditor = mSharedPreferences?.edit()
        tvTitle = rootView.findViewById(R.id.tvTitle)
        tvDescription = rootView.findViewById(R.id.tvDescription)
        layoutButtonHalf = rootView.findViewById(R.id.layoutButtonHalf)
        btnHalfPositive = rootView.findViewById(R.id.btnHalfPositive)
        btnHalfNegative = rootView.findViewById(R.id.btnHalfNegative)
        btnFullPositive = rootView.findViewById(R.id.btnFullPositive)
        btnFullNegative = rootView.findViewById(R.id.btnFullNegative)
        imgViewAnnouncement = rootView.findViewById(R.id.imgViewAnnouncement)
        // Must stay last: setUpView uses every view field assigned above.
        setUpView()
    }

    private fun setUpView() {
        // A null, empty or whitespace-only value leaves the view's visibility as the layout
        // defines it.
        if (!this.title.isNullOrBlank()) {
            tvTitle.text = this.title
            tvTitle.visibility = View.VISIBLE
        }

        if (!this.description.isNullOrBlank()){
            tvDescription.text = this.description
            tvDescription.visibility = View.VISIBLE
        }

        // Glide is bound to this fragment, so the load follows its lifecycle;
        // DiskCacheStrategy.ALL caches both the source and the transformed image.
        if (!this.thumb.isNullOrBlank()){
            imgViewAnnouncement.visibility = View.VISIBLE
            Glide.with(this)
                .load(this.thumb)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imgViewAnnouncement)
        }

        when {
            (this.textPositiveButton != null && this.textNegativeButton != null) -> {
                // Buttons are chosen by whether their text is non-null, not non-blank, so an empty
                // text still shows an empty button. Example: positive "OK" and negative "Later"
                // use this half-width pair; "OK" alone falls to the full-width positive branch.
                btnHalfPositive.text = textPositiveButton
                btnHalfNegative.text = textNegativeButton
                btnHalfPositive.visibility = View.VISIBLE
                btnHalfNegative.visibility = View.VISIBLE
                layoutButtonHalf.visibility = View.VISIBLE

                btnHalfPositive.setOnClickListener{
                    btnAction(linkPositiveButton)
                }
                btnHalfNegative.setOnClickListener{
                    btnAction(linkNegativeButton)
                }
            }
            (this.textPositiveButton != null) -> {
                // Only positive text given: one full-width positive button, the half-width row
                // untouched.
                btnFullPositive.text = textPositiveButton
                btnFullPositive.visibility = View.VISIBLE
                btnFullPositive.setOnClickListener {
                    btnAction(linkPositiveButton)
                }
            }
            (this.textNegativeButton != null) -> {
                // Only negative text given: one full-width negative button.
                btnFullNegative.text = textNegativeButton
                btnFullNegative.visibility = View.VISIBLE
                btnFullNegative.setOnClickListener {
                    btnAction(linkNegativeButton)
                }
            }
            else -> {
                // No button text at all: both button rows are hidden.
                btnHalfPositive.visibility = View.GONE
                btnHalfNegative.visibility = View.GONE
                layoutButtonHalf.visibility = View.GONE
                btnFullPositive.visibility = View.GONE
                btnFullNegative.visibility = View.GONE
                isCancelable = true
            }
        }
    }

    /**
     * The version is saved before dismissing, so the announcement counts as seen whether or not a
     * link follows; a null or blank link just closes the dialog.
     */
    private fun btnAction(link: String?) {
        saveVersionAnnouncement()
        dismiss()
        if (!link.isNullOrBlank()) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            startActivity(intent)
        }
    }

    // Adds this fragment with the given tag and commits the transaction
    override fun show(manager: FragmentManager, tag: String?) {
        // Uses a plain commit, not commitAllowingStateLoss; any exception from starting or
        // committing the transaction is caught and the dialog is then simply not shown.
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft?.commit()
        }catch (e: Exception){}
    }

    private fun setDialogWidth() {
        // resources needs an attached fragment, so nothing happens before it is added.
        if(!isAdded) return

        val orientation = this.resources.configuration.orientation

        // In landscape the width is 70% of the display width: a 2000 px wide display gives (2000 *
        // 0.70).toInt() = 1400 px. In other orientations the window wraps its content.
        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            val display = activity?.windowManager?.defaultDisplay
            val size = Point()
            display?.getSize(size)
            val width = size.x
            val params = dialog?.window?.attributes
            params?.width = (width * 0.70).toInt()
            // Assigning the attributes back to the window is what applies the changed width.
            dialog?.window?.attributes = params as WindowManager.LayoutParams
        }else {
            val params = dialog?.window?.attributes
            params?.width = WindowManager.LayoutParams.WRAP_CONTENT
            dialog?.window?.attributes = params as WindowManager.LayoutParams
        }
    }

    private fun saveVersionAnnouncement() {
        // Only the latest version is kept; each press overwrites the earlier value, and apply
        // writes it without blocking.
        mEditor?.putInt(VERSION_ANNOUNCEMENT_SEEN,versionAnnouncement)
        mEditor?.apply()
    }

    /**
     * Fluent setters each return this same Builder, and unset fields stay null or 0. build hands
     * the Builder to newInstance, so values reach the dialog only through the arguments Bundle.
     */
    class Builder {
        internal var title : String? = null
        internal var description : String? = null
        internal var url : String? = null
        internal var thumb : String? = null
        internal var textPositiveButton: String? = null
        internal var linkPositiveButton: String? = null
        internal var textNegativeButton: String? = null
        internal var linkNegativeButton: String? = null
        internal var versionAnnouncement : Int = 0

        fun setTitle(title : String?) : Builder{
            this.title = title
            return this
        }
        fun setDescription(description : String?) : Builder {
            this.description = description
            return this
        }
        fun setUrl(url : String?) : Builder {
            this.url = url
            return this
        }
        /**
         * The text decides whether the button appears; the link only decides whether a press also
         * opens something.
         */
        fun setPositiveButton(text: String?, link: String?) : Builder {
            this.textPositiveButton = text
            this.linkPositiveButton = link
            return this
        }
        fun setNegativeButton(text: String?, link: String?): Builder {
            this.textNegativeButton = text
            this.linkNegativeButton = link
            return this
        }
        fun setVersionAnnouncement(version : Int) : Builder {
            this.versionAnnouncement = version
            return this
        }
        fun setThumb(thumb : String?) : Builder {
            this.thumb = thumb
            return this
        }

        fun build() : AppAnnouncementNormalDialogFragment {
            return newInstance(this)
        }
    }
}
