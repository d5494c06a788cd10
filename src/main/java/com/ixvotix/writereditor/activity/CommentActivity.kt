/*
 * Lets the user write a comment, or a reply when a primary comment arrives in the intent, on the
 * chapter given by storyId and chapterId. A CommentFragment in the content container shows the
 * list, and a footer holds a sticker keyboard. onCreate binds the views first, then wires the
 * keyboard and sticker footer, and only then attaches the fragment. Sticker packs come from the
 * server when the local database is empty or the last fetch is over a day old; otherwise the
 * stored packs are used. A global-layout listener infers whether the soft keyboard is open, so
 * that the footer and the keyboard replace each other.
 */
package com.ixvotix.writereditor.activity

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixvotix.DDAL.callbacker.CallbackerJSON
import com.ixvotix.DDAL.libraries.MyJSON
import com.ixvotix.DDAL.model.DDUser
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.adapter.NoTitleViewPagerAdapter
import com.ixvotix.writereditor.adapter.StickerRecyclerAdapter
import com.ixvotix.writereditor.dao.PackagesItem
import com.ixvotix.writereditor.dao.StickerPackDao
import com.ixvotix.writereditor.fragment.CommentFragment
import com.ixvotix.writereditor.fragment.StickerFragment
import com.ixvotix.writereditor.helper.StickerDBHelper
import com.ixvotix.writereditor.listItem.CommentListItem
import com.ixvotix.writereditor.listItem.StickerItem
import com.ixvotix.writereditor.model.WriterApi
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Objects

class CommentActivity : BaseAppCompatActivity(), StickerRecyclerAdapter.StickerClickListener {
    /**
     * One builder serves both the loading dialog and every result dialog, so each setMessage call
     * changes the builder that later dialogs are created from.
     */
    lateinit var alertDialogBuilder: AlertDialog.Builder
    private lateinit var loadingDialog: AlertDialog
    /**
     * Stays -1 only until onCreate runs, which falls back to 0 when the intent lacks the extra.
     */
    var storyId: Int = -1
    var chapterId: Int = 0

    /**
     * Marks the first layout pass, whose keyboard height is taken as the baseline with no keyboard
     * shown.
     */
    private var firstTime: Boolean = true
    /**
     * Height of the window hidden below the visible frame on the latest layout pass; it grows when
     * the soft keyboard opens.
     */
    private var diffHeight: Int = 0
    private var baseHeight: Int = 0
    private var lastDiffHeight: Int = 0
    /**
     * Set when the sticker button is pressed, so the layout listener can tell a keyboard closed
     * for the footer from one the user dismissed.
     */
    private var keyboardToggleByBtn: Boolean = false
    private lateinit var footerView: View
    private lateinit var rootView: View
    private lateinit var btnToggleSticker: ImageView
    private lateinit var editText: EditText
    private lateinit var btnSubmit: Button
    private lateinit var previewLayout: View
    private lateinit var previewSticker: ImageView
    private lateinit var btnDismissPreview: ImageView
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager
    val viewPagerAdapter = NoTitleViewPagerAdapter(supportFragmentManager)
    private lateinit var db: StickerDBHelper
    /**
     * Tab icon URLs kept in the same order as the fragments added to viewPagerAdapter, because
     * setupViewPager pairs them by index.
     */
    private val packIcon = ArrayList<String>()
    /**
     * Compared with System.currentTimeMillis differences, so it is 86,400,000 ms, which is 24
     * hours between pack fetches.
     */
    private val cacheTime = 86400000L
    /**
     * Sticker chosen in the footer; it is sent only while the preview is visible, so dismissing
     * the preview drops it without clearing it.
     */
    private var prepareStickerItem: StickerItem? = null
    private var primaryComment: CommentListItem? = null
    private lateinit var commentFragment: CommentFragment
    private lateinit var commentTextWrapper: TextInputLayout
    private lateinit var ivAvatar: ImageView

    private var commentSubmitCallbackerJSON = object : CallbackerJSON() {
        // After a successful post, clearing the text fires the watcher, which disables the button
        // again because the length is 0. The preview and footer are then hidden, the keyboard is
        // closed and the list is reloaded.
        override fun success(myJSON: MyJSON) {

            // Dialog errors are swallowed so that the reset steps below still run.
            try {
                loadingDialog.dismiss()
                alertDialogBuilder.setMessage(getString(R.string.dialog_post)).setCancelable(false).setPositiveButton("ตกลง") { _, _ -> }
                alertDialogBuilder.create().show()
            } catch (e: Exception) {
            }
            editText.setText("")
            previewLayout.visibility = View.GONE
            footerView.visibility = View.GONE
            toggleSoftKeyboard(true)
            commentFragment.refresh(true)
        }

        // Re-enables submit so the same text can be sent again. The typed text and the sticker
        // stay as they are.
        override fun fail(code: Int, message: String?) {
            super.fail(code, message)
            try {
                loadingDialog.dismiss()
                alertDialogBuilder.setMessage(getString(R.string.msg_err_save_edit_error)).setCancelable(true).setPositiveButton("ตกลง") { _, _ -> }
                alertDialogBuilder.create().show()

            } catch (e: Exception) {
            }
            submitBtnEnable()
        }

        override fun noResponse() {
            super.noResponse()
            try {
                loadingDialog.dismiss()
                alertDialogBuilder.setMessage(getString(R.string.msg_err_save_edit_nointernet)).setCancelable(true).setPositiveButton("ตกลง") { _, _ -> }
                alertDialogBuilder.create().show()

            } catch (e: Exception) {
            }
            submitBtnEnable()
        }
    }

    /**
     * Shows the tapped sticker as a pending attachment. Glide loads it only from its cache, so an
     * image that is not cached yet leaves the preview empty while the layout still becomes
     * visible.
     */
    @Override
    override fun onStickerClick(stickerItem: StickerItem) {

        prepareStickerItem = stickerItem
        Glide.with(this)
            .load(prepareStickerItem?.url)
            .onlyRetrieveFromCache(true)
            .into(previewSticker)
        previewLayout.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comment)
        alertDialogBuilder = AlertDialog.Builder(this@CommentActivity)
        loadingDialog = alertDialogBuilder.create()
        // Intent extras default to 0 when absent.
        storyId = intent.getIntExtra("storyId", 0)
        chapterId = intent.getIntExtra("chapterId", 0)

        primaryComment = intent.getParcelableExtra("primaryComment")

        // Must run before the two setup calls, because they use the lateinit views bound here.
        initInstance()
        setupKeyboardEvent()
        setupStickerKeyboard()
        commentFragment = CommentFragment.newInstance(primaryComment, storyId, chapterId, "CommentActivity")

        // The screen-view event and the fragment transaction happen only on a fresh start. After
        // recreation the fragment manager already holds the old fragment, so the reference is
        // pointed at that fragment rather than the new one built above.
        if (savedInstanceState == null) {
            var bundle = Bundle()
            bundle.putString("openFrom", intent.getStringExtra("openFrom"))
            FirebaseAnalytics.getInstance(this).logEvent("dd_screen_view_comment",bundle)
            supportFragmentManager.beginTransaction().add(R.id.contentContainer, commentFragment).commit()
        } else {
            (supportFragmentManager.findFragmentById(R.id.contentContainer) as? CommentFragment)?.let { commentFragment = it }
        }

    }


    private fun initInstance() {
        setSupportActionBar(findViewById<Toolbar>(R.id.tool_bar))
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "แสดงความคิดเห็น"

        db = StickerDBHelper.getInstance(this)
        footerView = findViewById(R.id.footer)
        rootView = findViewById(R.id.root_view)
        btnToggleSticker = findViewById(R.id.btn_toggle_sticker)
        editText = findViewById(R.id.edit_text)
        btnSubmit = findViewById(R.id.btn_submit)
        previewLayout = findViewById(R.id.preview_layout)
        previewSticker = findViewById(R.id.iv_sticker_preview)
        btnDismissPreview = findViewById(R.id.dismiss_preview)
        viewPager = findViewById(R.id.view_pager)
        tabLayout = findViewById(R.id.tab_layout)
        ivAvatar =findViewById(R.id.iv_avatar)

        commentTextWrapper = findViewById(R.id.comment_wrapper)
        commentTextWrapper.hint = "พิมพ์ความคิดเห็น..."

        // Shows the current user's thumbnail as a circular avatar.
        Glide.with(this).load(DDUser.getInstance().thumb).diskCacheStrategy(DiskCacheStrategy.ALL).circleCrop().into(ivAvatar)

        editText.addTextChangedListener(object :TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Splits into three cases by length: empty restores the default hint, 1 to 5
            // characters shows the minimum-length hint, and 6 or more clears the hint and enables
            // submit. For example, typing five letters keeps the button disabled, and the sixth
            // letter enables it.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if(s.length == 0 ){
                    commentTextWrapper.hint = "พิมพ์ความคิดเห็น..."
                    submitBtnDisable()
                }else if(s.length < 6){
                    commentTextWrapper.hint = "ความคิดเห็นต้องมีอย่างน้อย 6 ตัว"
                    submitBtnDisable()
                }else{
                    commentTextWrapper.hint= ""
                    submitBtnEnable()
                }
            }
        })

        btnDismissPreview.setOnClickListener {
            previewLayout.visibility = View.GONE
        }
        // Tapping the text field brings up the keyboard, so the sticker footer is hidden.
        editText.setOnClickListener {
            footerView.visibility = View.GONE
        }

        btnSubmit.setOnClickListener {
            val writerAPI = WriterApi()
            //validate characters number
            if (editText.text.toString().length < 6) return@setOnClickListener
            submitBtnDisable()

            try {
                loadingDialog.setMessage(getString(R.string.dialog_post))
                loadingDialog.setCancelable(true)
                loadingDialog.show()
            } catch (e: Exception) {
            }
            // Sends "packId:id" only while a sticker preview is shown. For pack 3 and sticker 12
            // this gives "3:12"; otherwise it sends an empty string.
            var stickerInfo = if (previewLayout.visibility == View.VISIBLE && prepareStickerItem != null) "%d:%d".format(prepareStickerItem?.packId, prepareStickerItem?.id) else ""

            var bundle = Bundle()
            bundle.putString("sticker_id",stickerInfo)
            FirebaseAnalytics.getInstance(this).logEvent("dd_sticker_send",bundle)

            // A reply goes to the sub-comment endpoint under the primary comment's index (0 if
            // that is null). Without a primary comment the text is posted as a main comment.
            if (primaryComment != null) {
                writerAPI.saveNewChapterSubComment(storyId, chapterId, editText.text.toString(), primaryComment?.primaryIndex?: 0, stickerInfo, commentSubmitCallbackerJSON)
            } else {
                writerAPI.saveNewChapterMainComment(storyId, chapterId, editText.text.toString(), stickerInfo, commentSubmitCallbackerJSON)
            }
        }
        // The field starts empty, so submit starts disabled, matching the watcher's empty case.
        submitBtnDisable()

    }

    /**
     * Disabled and enabled states differ in text color as well as in isEnabled.
     */
    fun submitBtnDisable(){
        btnSubmit.isEnabled = false
        btnSubmit.setTextColor(ContextCompat.getColor(this,R.color.DimOrange))
    }

    fun submitBtnEnable(){
        btnSubmit.isEnabled = true
        btnSubmit.setTextColor(ContextCompat.getColor(this,R.color.DekDOrange))
    }

    private fun setupStickerKeyboard() {
        // reset for each pack; only changed when a matching local pack is found
        var packIsUpdate = true
        val dbPackList = db.packList
        // Goes to the server when nothing is stored or the 24-hour interval has passed; otherwise
        // it builds tabs straight from the database.
        if (dbPackList.size == 0 || timeToUpdate()) {
            val writerAPI = WriterApi()
            writerAPI.getMyStickerPack(object : CallbackerJSON() {
                override fun success(resultJSON: MyJSON?) {
                    val model = StickerPackDao().objectFromData(resultJSON.toString())
                    // Records the fetch time as soon as any response arrives, so the next fetch
                    // waits a full day even if every pack turns out to be expired.
                    saveUpdatePackTime()
                    if (model?.data?.total ?: 0 > 0) {
                        for (item in model?.data?.packages!!) {
                            // Expired packs get neither a tab nor a database write.
                            if (isPackNotExpire(item?.validUntil)) {
                                packIsUpdate = true
                                for (local in dbPackList) {
                                    if (item?.id == local.id) {
                                        // A pack counts as updated when it is new locally, or when
                                        // its server version differs from the stored one. The flag
                                        // goes to the StickerFragment.
                                        packIsUpdate = item?.version != local.version
                                        break
                                    }
                                }
                                db.insertPack(item)
                                var packIconPath = item?.logo ?: ""
                                if (item != null) {
                                    var fragment = StickerFragment().newInstance(item, packIsUpdate)
                                    if (fragment != null)
                                        viewPagerAdapter.addFragment(fragment, item.name ?: "")
                                }
                                packIcon.add(packIconPath)
                            }

                        }
                        setupViewPager()
                    }
                }

                override fun fail(code: Int, message: String?) {
                    super.fail(code, message)
                    // On failure or no response, falls back to the pack list that was read before
                    // the request.
                    showStoredPacks(dbPackList)
                }

                override fun noResponse() {
                    super.noResponse()
                    showStoredPacks(dbPackList)
                }
            })
        } else {
            showStoredPacks(dbPackList)
        }


    }

    /**
     * Adds one tab per stored pack that has not expired, with no update flag, then builds the
     * tabs.
     */
    private fun showStoredPacks(packs: List<PackagesItem?>) {
        for (item in packs) {
            if (isPackNotExpire(item?.validUntil)) {
                viewPagerAdapter.addFragment(StickerFragment().newInstance(item!!, false), item.name ?: "")
                packIcon.add(item.logo ?: "")
            }
        }
        setupViewPager()
    }

    /**
     * The adapter must be filled before it is set, because setupWithViewPager creates one tab per
     * page at this point. The icons are then placed on those tabs by position.
     */
    private fun setupViewPager() {
        viewPager.adapter = viewPagerAdapter
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        packIcon.forEachIndexed { index, imgUri ->
            tabLayout.getTabAt(index)?.customView = createTabItemView(imgUri)
        }
    }

    /**
     * Stores the fetch time under a key per user id, which timeToUpdate reads back.
     */
    private fun saveUpdatePackTime(): Boolean {
        var sharedPref: SharedPreferences? = getPreferences(Context.MODE_PRIVATE) ?: return true
        val editor = sharedPref!!.edit()
        editor.putLong("lastTimePackUpdate_" + getUid(), System.currentTimeMillis())
        editor.apply()
        return false
    }


    private fun timeToUpdate(): Boolean {
        val sharedPref = getPreferences(Context.MODE_PRIVATE)
        val lastUpdate = sharedPref.getLong("lastTimePackUpdate_" + getUid(), 0)
        // With no saved time the stored value is 0, so this is true right away and forces a fetch.
        return System.currentTimeMillis() > lastUpdate + cacheTime
    }

    /**
     * User id used in the preference key; when it cannot be read, the id falls back to 0, so those
     * fetch times share "lastTimePackUpdate_0".
     */
    private fun getUid(): Int {
        return try {
            DDUser.getInstance().userId

        } catch (e: NullPointerException) {
            0
        }
    }

    private fun setupKeyboardEvent() {
        // Keeps the keyboard hidden when the screen opens, so the first layout pass records a
        // baseline without it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        btnToggleSticker.setOnClickListener {
            keyboardToggleByBtn = true
            if (footerView.visibility == View.GONE) {
                // When diffHeight and lastDiffHeight both equal the baseline, no keyboard is open,
                // so no layout change will reveal the footer and it is shown here directly. When
                // the keyboard is open, hiding it triggers the layout listener, which shows the
                // footer.
                if (diffHeight == baseHeight && lastDiffHeight == baseHeight) {
                    if (footerView.visibility == View.GONE) footerView.visibility = View.VISIBLE
                }
                toggleSoftKeyboard(true)
            } else {
                footerView.visibility = View.GONE
                toggleSoftKeyboard(false)
            }

        }

        // Infers the keyboard state from the hidden height. For example, with a baseline of 0 and
        // an open keyboard at 800, pressing the sticker button closes it. The next pass sees 0 <
        // 800 with the button flag set, so it shows the footer. A later rise from 0 to 800 means
        // the keyboard opened, which hides the footer.
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            rootView.getWindowVisibleDisplayFrame(rect)
            diffHeight = rootView.rootView.height - rect.bottom
            if (firstTime) {
                baseHeight = diffHeight
                firstTime = false
            } else {
                if (diffHeight < lastDiffHeight && keyboardToggleByBtn) {
                    footerView.visibility = View.VISIBLE
                    keyboardToggleByBtn = false
                }
                if (diffHeight >= baseHeight && lastDiffHeight < diffHeight) {
                    footerView.visibility = View.GONE
                    keyboardToggleByBtn = false
                }
            }

            // Saved so that the next pass can tell whether the hidden height rose or fell.
            lastDiffHeight = diffHeight

        }
    }

    /**
     * Does nothing while no view has focus. Hiding also clears the text field's focus.
     */
    private fun toggleSoftKeyboard(hide: Boolean) {
        val view = this.currentFocus
        if (view != null) {
            val imm = Objects.requireNonNull(getSystemService(INPUT_METHOD_SERVICE)) as InputMethodManager

            if (hide) {
                editText.clearFocus()
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            } else {
                imm.toggleSoftInputFromWindow(editText.windowToken, InputMethodManager.SHOW_FORCED, 0)
            }
        }
    }


    private fun createTabItemView(imgUri: String): ImageView {
        val imageView = ImageView(this)
        imageView.layoutParams = WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // Converts 40 dp to pixels; at density 2.0 this is 80 px per side, and these params
        // replace the ones set above.
        val size = (40 * resources.displayMetrics.density).toInt()
        imageView.layoutParams = ViewGroup.LayoutParams(size, size)
        try {
            Glide.with(this)
                .load(imgUri)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageView)
        } catch (e: Exception) {
        }
        // Padding values are raw pixels and are not scaled by density.
        imageView.setPadding(6, 6, 6, 6)
        return imageView
    }


    /**
     * Back first closes an open sticker footer and leaves the activity only when the footer is
     * already hidden.
     */
    override fun onBackPressed() {
        if (footerView.visibility == View.VISIBLE) {
            footerView.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = false
        when (item.itemId) {
            android.R.id.home -> {
                // The Up button always finishes the activity, even when onBackPressed only closed
                // the footer.
                onBackPressed()
                finish()
                handled = true
            }
        }
        return handled || super.onOptionsItemSelected(item)
    }

    private fun isPackNotExpire(validUntil: String?): Boolean {
        // Expects an ISO-like timestamp with a numeric offset, such as "2030-01-01T00:00:00+0700".
        // That value is true while the current time is earlier than it.
        val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
        try {
            val formatter = parser.parse(validUntil)
            return Date().before(formatter)

        } catch (e: ParseException) {
        }
        // A string that fails to parse counts as not expired, so the pack is still shown.
        return true
    }


}
