/*
 * Shows one chapter of a story, or the story's preface when chapterId is 0, in a WebView with a
 * status row, and lets the writer edit, hide or unhide, share, comment on or delete it. onCreate
 * copies the intent extras into file-level variables, sets up the WebView and calls initInstance.
 * initInstance redraws the toolbar, header and state row from those variables and starts loading
 * the content. When a blank title arrives, fullDownload fetches the story and chapter details,
 * writes them back into the same variables and calls initInstance again. Deleting runs in two
 * steps: a temporary copy of the chapter is saved, then the chapter is deleted.
 */
package com.ixvotix.writereditor.activity

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.ixvotix.DDAL.callbacker.CallbackerJSON
import com.ixvotix.DDAL.callbacker.CallbackerStringToken
import com.ixvotix.DDAL.libraries.BaseAPI
import com.ixvotix.DDAL.libraries.MyJSON
import com.ixvotix.DDAL.model.DDUser
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.dao.ChapterInPackItem
import com.ixvotix.writereditor.dao.NovelEditDetailItemDao
import com.ixvotix.writereditor.dao.NovelCoverHeaderDao
import com.ixvotix.writereditor.dao.NovelPrefaceDao
import com.ixvotix.writereditor.helper.TemporaryChapterDBHelper
import com.ixvotix.writereditor.model.WriterApi
import com.ixvotix.writereditor.util.DateHelper
import com.ixvotix.writereditor.util.Tells
import com.ixvotix.writereditor.view.EnchantedSwipeRefreshLayout

/**
 * These values live at file level, so every instance of this screen shares them and they outlast
 * the screen until the process ends; onCreate overwrites all of them except retryCount.
 */
var storyId: Int = 0
var storyTitle: String? = null
var chapterId: Int = 0
/**
 * Only "story_long" and "story_short" change anything: they pick the URL suffix in initWebView and
 * whether the delete menu item shows.
 */
var storyType: String? = null
var chapterTitle: String? = null
var chapterLastUpdate: String? = null

/**
 * isBan is checked before isHidden in initInstance, so a chapter that is both banned and hidden
 * shows the banned state.
 */
var isHidden: Boolean = false
var isBan: Boolean = false

/**
 * onCreate sets this to true and initInstance sets it to false, so the blank-title full download
 * runs at most once per screen.
 */
private var isFirstTime = true
/**
 * Counts failed test calls in initWebView. Every initInstance call resets it to 0, so each redraw
 * gets a fresh set of attempts.
 */
var retryCount = 0

class NovelShowContentActivity : BaseAppCompatActivity() {

    // Failed story detail requests of the current full download; fetchStoryDetail retries below 3.
    private var storyRetryCount = 0

    /**
     * setContentView must run before initWebViewSettings and initInstance, because both look up
     * views by id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_novel_show_content)

        // A missing extra gives 0, which initInstance treats as preface mode rather than a
        // chapter.
        storyId = intent.getIntExtra("storyId", 0)
        storyTitle = intent.getStringExtra("storyTitle")
        chapterId = intent.getIntExtra("chapterId", 0)
        chapterTitle = intent.getStringExtra("chapterTitle")
        chapterLastUpdate = intent.getStringExtra("chapterLastUpdate")
        storyType = intent.getStringExtra("storyType")
        isHidden = intent.getBooleanExtra("isHidden", false)
        isBan = intent.getBooleanExtra("isBan", false)
        // Resetting the shared flag lets each new launch of the screen do its own blank-title
        // download, even though the flag is file-level.
        isFirstTime = true

        //webViewInit
        initWebViewSettings()

        // The WebView settings are applied before initInstance, so they are in place before any
        // URL or data is loaded.
        initInstance()
    }

    /**
     * Safe to call many times: it only sets views and starts a fresh load, so the fetch callbacks,
     * pull to refresh and hide/unhide all redraw the screen through it.
     */
    private fun initInstance() {
        retryCount = 0
        /**
         * On the first open, download the full details
         * when a blank title was passed in
         */
        if (isFirstTime) {
            // Only a non-null blank title triggers the download; a null title does not. For
            // example, a storyTitle of "  " starts fullDownload. The nested initInstance call that
            // fullDownload makes skips this block, because the flag was cleared first.
            if ((storyTitle != null && (storyTitle as String).isBlank()) ||
                    (chapterTitle != null && chapterTitle!!.isBlank())) {
                isFirstTime = false
                fullDownload()
            }
        }

        // The toolbar is attached again on every call so that a title fetched later replaces the
        // one passed in.
        val myTool: Toolbar = findViewById(R.id.tool_bar)
        setSupportActionBar(myTool)
        if (supportActionBar != null) {
            supportActionBar!!.setHomeButtonEnabled(true)
        }
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        if (supportActionBar != null) {
            supportActionBar!!.title = storyTitle
        }

        // Preface mode hides the chapter number and shows a fixed label as the title; the
        // last-update line and divider are not made visible.
        if (chapterId == 0) {
            findViewById<TextView>(R.id.tv_chapter_id).visibility = View.GONE
            findViewById<TextView>(R.id.tv_chapter_title).text = "ข้อมูลเบื้องต้น"

            initWebViewPreface()
        } else {
            // The chapter number is formatted after a fixed prefix, so chapterId 12 shows the
            // prefix followed by 12.
            findViewById<TextView>(R.id.tv_chapter_id).text = String.format("ตอนที่ %d", chapterId)
            findViewById<TextView>(R.id.tv_chapter_title).text = chapterTitle
            findViewById<TextView>(R.id.tv_last_update).text = chapterLastUpdate
            findViewById<View>(R.id.divider).visibility = View.VISIBLE
            findViewById<View>(R.id.tv_last_update).visibility = View.VISIBLE

            initWebView()
        }

        if (isBan) {
            this.findViewById<ImageView>(R.id.iv_chapter_state_icon).setImageDrawable(ResourcesCompat.getDrawable(this.resources, R.drawable.cover_chapter_status_ban, null))
            this.findViewById<ImageView>(R.id.iv_chapter_state_icon).setColorFilter(ContextCompat.getColor(this, R.color.WriterRed), PorterDuff.Mode.MULTIPLY)
            this.findViewById<TextView>(R.id.tv_chapter_state).setText(this.getString(R.string.state_banned))
        } else if (isHidden) {
            this.findViewById<ImageView>(R.id.iv_chapter_state_icon).setImageDrawable(ResourcesCompat.getDrawable(this.resources, R.drawable.cover_chapter_status_hidden, null))
            this.findViewById<ImageView>(R.id.iv_chapter_state_icon).setColorFilter(ContextCompat.getColor(this, R.color.WhiteGray), PorterDuff.Mode.MULTIPLY)
            this.findViewById<TextView>(R.id.tv_chapter_state).setText(this.getString(R.string.state_close_not_read))
        } else {
            this.findViewById<ImageView>(R.id.iv_chapter_state_icon).setImageDrawable(ResourcesCompat.getDrawable(this.resources, R.drawable.cover_chapter_status_publish, null))
            this.findViewById<ImageView>(R.id.iv_chapter_state_icon).setColorFilter(ContextCompat.getColor(this, R.color.WriterGreen), PorterDuff.Mode.MULTIPLY)
            this.findViewById<TextView>(R.id.tv_chapter_state).setText(this.getString(R.string.state_open_to_publish))
        }

        // The stat bar is shown only after the header and state row have been filled in.
        findViewById<LinearLayout>(R.id.stat_bar).visibility = View.VISIBLE
    }

    private fun initWebView() {
        // Only the fail callback increments this, and initInstance resets it. Starting from 0, the
        // test call runs at counts 0, 1, 2 and 3, which is four attempts. After the fourth failure
        // the count is 4 and this method does nothing.
        if (retryCount <= 3) {
            // The test call gates the load: only after it succeeds is the chapter URL requested.
            // The token that comes with the URL is not used here.
            WriterApi().test(object : CallbackerJSON() {
                override fun success(o: MyJSON?) {
                    WriterApi().chapterUrl(storyId, chapterId, object : CallbackerStringToken() {
                        override fun success(url: String, token: String) {
                            // Long stories get the extra role parameter. Any other storyType loads
                            // nothing, yet the loading text is still hidden and the WebView shown.
                            if ("story_long" == storyType) {
                                this@NovelShowContentActivity.findViewById<WebView>(R.id.web_content).loadUrl(url + "&with=role&render_html")
                            } else if ("story_short" == storyType) {
                                this@NovelShowContentActivity.findViewById<WebView>(R.id.web_content).loadUrl(url + "&render_html")
                            }

                            this@NovelShowContentActivity.findViewById<TextView>(R.id.tv_loading).visibility = View.GONE
                            this@NovelShowContentActivity.findViewById<WebView>(R.id.web_content).visibility = View.VISIBLE
                            this@NovelShowContentActivity.findViewById<EnchantedSwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                            // The pull-to-refresh listener is attached only from load callbacks,
                            // so a swipe does nothing until the first load has answered.
                            this@NovelShowContentActivity.setPullToRefresh()
                        }
                    })
                }

                // A failure retries at once, with no delay, until the guard on retryCount stops
                // it.
                override fun fail(o: MyJSON?) {
                    super.fail(o)
                    retryCount++
                    this@NovelShowContentActivity.initWebView()
                }

                // A missing response is not retried. The no-internet message replaces the content,
                // and pull to refresh is armed so the user can try again.
                override fun noResponse() {
                    super.noResponse()
                    this@NovelShowContentActivity.findViewById<TextView>(R.id.tv_loading).text = this@NovelShowContentActivity.getString(R.string.msg_err_save_edit_nointernet)
                    this@NovelShowContentActivity.findViewById<TextView>(R.id.tv_loading).visibility = View.VISIBLE
                    this@NovelShowContentActivity.findViewById<WebView>(R.id.web_content).visibility = View.GONE
                    this@NovelShowContentActivity.findViewById<EnchantedSwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                    this@NovelShowContentActivity.setPullToRefresh()
                }
            })
        }
    }

    /**
     * Loads the preface HTML directly with loadData instead of a URL. Each of its callbacks stops
     * the spinner and arms pull to refresh.
     */
    private fun initWebViewPreface() {
        WriterApi().getNovelPreface(storyId, object : CallbackerJSON() {
            override fun success(o: MyJSON?) {
                val prefaceDao = NovelPrefaceDao.objectFromData(o?.get("data").toString())

                // An empty preface body shows a fixed no-data text in place of the WebView.
                if (prefaceDao.preface.body.length == 0) {
                    this@NovelShowContentActivity.findViewById<TextView>(R.id.tv_loading).text = "ไม่มีข้อมูล"
                    this@NovelShowContentActivity.findViewById<TextView>(R.id.tv_loading).visibility = View.VISIBLE
                    this@NovelShowContentActivity.findViewById<WebView>(R.id.web_content).visibility = View.GONE
                } else {
                    this@NovelShowContentActivity.findViewById<WebView>(R.id.web_content).loadData(prefaceDao.preface.body, "text/html; charset=utf-8", "UTF-8")
                    this@NovelShowContentActivity.findViewById<TextView>(R.id.tv_loading).visibility = View.GONE
                    this@NovelShowContentActivity.findViewById<WebView>(R.id.web_content).visibility = View.VISIBLE
                }

                this@NovelShowContentActivity.findViewById<EnchantedSwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                this@NovelShowContentActivity.setPullToRefresh()
            }

            // Only a not-found status shows the no-data text. Other failure codes leave the views
            // as they were and just stop the spinner.
            override fun fail(statusCode: Int, message: String?) {
                super.fail(statusCode, message)

                if (statusCode == BaseAPI.CODE_NOT_FOUND.toInt()) {
                    this@NovelShowContentActivity.findViewById<TextView>(R.id.tv_loading).text = "ไม่มีข้อมูล"
                    this@NovelShowContentActivity.findViewById<TextView>(R.id.tv_loading).visibility = View.VISIBLE
                    this@NovelShowContentActivity.findViewById<WebView>(R.id.web_content).visibility = View.GONE
                }

                this@NovelShowContentActivity.findViewById<EnchantedSwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                this@NovelShowContentActivity.setPullToRefresh()
            }

            override fun noResponse() {
                super.noResponse()
                this@NovelShowContentActivity.findViewById<TextView>(R.id.tv_loading).text = this@NovelShowContentActivity.getString(R.string.msg_err_save_edit_nointernet)
                this@NovelShowContentActivity.findViewById<TextView>(R.id.tv_loading).visibility = View.VISIBLE
                this@NovelShowContentActivity.findViewById<WebView>(R.id.web_content).visibility = View.GONE
                this@NovelShowContentActivity.findViewById<EnchantedSwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                this@NovelShowContentActivity.setPullToRefresh()
            }
        })
    }

    /**
     * Single-column layout and JavaScript are enabled for the chapter HTML. Returning true from
     * the long-click listener consumes the press, so the WebView's default long-press behaviour
     * does not run.
     */
    private fun initWebViewSettings() {
        val webs = findViewById<WebView>(R.id.web_content).settings
        webs.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webs.javaScriptEnabled = true
        findViewById<WebView>(R.id.web_content).isLongClickable = false
        findViewById<WebView>(R.id.web_content).setOnLongClickListener { true }

        //Allow mixed content such as images, as browsers do
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webs.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
    }

    /**
     * Resets the story retry budget, then fires both detail requests without waiting. Their
     * callbacks may arrive in either order, and each one calls initInstance to redraw with
     * whatever has arrived. Pull to refresh and hide/unhide also come through here.
     */
    private fun fullDownload() {
        storyRetryCount = 0
        fetchStoryDetail()
        fetchChapterDetail()
        // initInstance is called right here and again from the fetch callbacks, so the fetched
        // title, type and ban values are shown once they arrive.
        initInstance()
    }

    /**
     * On success, the title and type are written into the shared variables, so the toolbar and URL
     * suffix change on the next redraw.
     */
    private fun fetchStoryDetail() {
        WriterApi().story(storyId, object : CallbackerJSON() {
            override fun success(o: MyJSON) {
                val nDAO = NovelCoverHeaderDao.objectFromData(o["data"].toString())

                storyTitle = nDAO.header.title
                storyType = nDAO.header.type
                this@NovelShowContentActivity.initInstance()
            }

            override fun fail(o: MyJSON) {
                super.fail(o)
                // A failure is retried three times, so a download makes four attempts at most, as
                // initWebView does.
                if (storyRetryCount++ < 3) this@NovelShowContentActivity.fetchStoryDetail()
            }
        })
    }

    /**
     * On success, the chapter's title, last-update text and ban flag are written into the shared
     * variables before initInstance redraws.
     */
    private fun fetchChapterDetail() {
        WriterApi().chapter(storyId, chapterId, object : CallbackerJSON() {
            override fun success(o: MyJSON) {
                val cUrlDao = ChapterInPackItem.objectFromData(o["data"].toString())

                // In preface mode, the fixed label is used whatever title the response holds.
                chapterTitle = if (chapterId == 0) {
                    "ข้อมูลเบื้องต้น"
                } else {
                    cUrlDao.title
                }

                chapterLastUpdate = String.format("อัปเดตล่าสุด %s", DateHelper.dateInThai(cUrlDao.lastUpdate))
                // Anything but true, including null, gives false.
                isBan = cUrlDao.isban == true
                this@NovelShowContentActivity.initInstance()
            }

            // A failure still redraws the screen. Only a not-found status first swaps in the fixed
            // preface label as the title.
            override fun fail(statusCode: Int, message: String) {
                super.fail(statusCode, message)
                if (statusCode == BaseAPI.CODE_NOT_FOUND.toInt()) {
                    chapterTitle = "ข้อมูลเบื้องต้น"
                }
                this@NovelShowContentActivity.initInstance()
            }
        })
    }

    /**
     * Each call replaces the previous listener, so repeated loads never stack refresh handlers. A
     * swipe runs fullDownload.
     */
    internal fun setPullToRefresh() {
        val activity = this@NovelShowContentActivity
        activity.findViewById<EnchantedSwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener {
            fullDownload()
        }
    }

    /**
     * In preface mode, both delete and hide are hidden; short stories also lose delete. The hide
     * item's title follows isHidden when the menu is built.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_show_content, menu)

        if (chapterId == 0) {
            val menuItem = menu.findItem(R.id.delete_item)
            menuItem?.setVisible(false)

            val hMenuItem = menu.findItem(R.id.hide_item)
            hMenuItem?.setVisible(false)
        }

        if ("story_short" == storyType) {
            val menuItem = menu.findItem(R.id.delete_item)
            menuItem?.setVisible(false)
        }

        if (isHidden) {
            val menuItem = menu.findItem(R.id.hide_item)
            menuItem?.setTitle(R.string.text_menu_un_hide_chapter)
        } else {
            val menuItem = menu.findItem(R.id.hide_item)
            menuItem?.setTitle(R.string.text_menu_hide_chapter)
        }

        return true
    }

    /**
     * Always returns RESULT_OK with a "result" extra of "complete" to the caller.
     */
    override fun onBackPressed() {
        val data = Intent()
        data.putExtra("result", "complete")
        setResult(RESULT_OK, data)
        finish()
    }

    /**
     * Any result coming back, including a cancel from the edit screen, closes this screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        when (id) {
            android.R.id.home -> {
                onBackPressed()
                finish()
                return true
            }

            // Opens the editor for this chapter with request code 2. When the editor returns,
            // onActivityResult finishes this screen.
            R.id.chapter_edit -> {
                val intent = Intent(this, EditChapterActivity::class.java)
                intent.putExtra("novelName", storyTitle)
                intent.putExtra("storyId", storyId)
                intent.putExtra("chapterId", chapterId)
                startActivityForResult(intent, 2)
            }

            R.id.delete_item -> showDeleteConfirmationsDialog()

            // The same item toggles visibility. On success, isHidden is flipped and fullDownload
            // redraws the state row; on failure or no connection, only a toast is shown and
            // isHidden is kept.
            R.id.hide_item -> if (isHidden) {
                findViewById<EnchantedSwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = true
                WriterApi().showChapter(storyId, chapterId, object : CallbackerJSON() {
                    override fun success(o: MyJSON) {
                        this@NovelShowContentActivity.findViewById<EnchantedSwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                        isHidden = false

                        this@NovelShowContentActivity.fullDownload()
                    }

                    override fun fail(o: MyJSON) {
                        super.fail(o)
                        this@NovelShowContentActivity.findViewById<EnchantedSwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                        Tells.toasting(this@NovelShowContentActivity, this@NovelShowContentActivity.getString(R.string.text_api_response_fail))
                    }

                    override fun noConnection() {
                        super.noConnection()
                        this@NovelShowContentActivity.findViewById<EnchantedSwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                        Tells.toasting(this@NovelShowContentActivity, this@NovelShowContentActivity.getString(R.string.text_api_no_response))
                    }
                })
            } else {
                findViewById<EnchantedSwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = true
                WriterApi().hideChapter(storyId, chapterId, object : CallbackerJSON() {
                    override fun success(o: MyJSON) {
                        this@NovelShowContentActivity.findViewById<EnchantedSwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                        isHidden = true

                        this@NovelShowContentActivity.fullDownload()
                    }

                    override fun fail(o: MyJSON) {
                        super.fail(o)
                        this@NovelShowContentActivity.findViewById<EnchantedSwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                        Tells.toasting(this@NovelShowContentActivity, this@NovelShowContentActivity.getString(R.string.text_api_response_fail))
                    }

                    override fun noConnection() {
                        super.noConnection()
                        this@NovelShowContentActivity.findViewById<EnchantedSwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                        Tells.toasting(this@NovelShowContentActivity, this@NovelShowContentActivity.getString(R.string.text_api_no_response))
                    }
                })
            }

            R.id.share -> {
                // The shared text is a web address built from the current user's username, storyId
                // and chapterId.
                val url = "http://writer.example/" + DDUser.getInstance().username + "/writer/viewlongc.php?id=" + storyId + "&chapter=" + chapterId
                val intent1 = Intent()
                intent1.action = Intent.ACTION_SEND
                intent1.putExtra(Intent.EXTRA_TEXT, url)
                intent1.type = "text/plain"
                startActivity(Intent.createChooser(intent1, "Share link นิยายเรื่องนี้"))
            }

            R.id.view_comment -> {
                val intent1 = Intent(this, CommentActivity::class.java)
                intent1.putExtra("storyId", storyId)
                intent1.putExtra("chapterId", chapterId)
                startActivity(intent1)
            }
        }

        // Every handled item still falls through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item)
    }

    /**
     * The dialog cannot be cancelled by touching outside it. The positive listener is attached in
     * onShowListener because the buttons exist only once the dialog is shown. Setting it on the
     * button directly replaces the default handler that would dismiss, so the dialog stays open
     * during the network calls.
     */
    private fun showDeleteConfirmationsDialog() {
        val activity = this@NovelShowContentActivity

        val alertDialog = AlertDialog.Builder(activity)
                .setTitle(getString(R.string.text_title_chapter_delete_dialog) + " " + chapterId + " หรือไม่")
                .setCancelable(false)
                .setPositiveButton(getString(R.string.text_btn_delete_chapter_dialog_positive), null)
                .setNegativeButton(getString(R.string.text_btn_novel_delete_dialog_negative), null)
                .create()

        alertDialog.setOnShowListener { dialog ->
            val positiveBtn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            val negativeBtn = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)

            positiveBtn.setOnClickListener {
                setDeleteDialogBtnLoading(positiveBtn, negativeBtn, true)
                saveTemporary(activity, alertDialog, positiveBtn, negativeBtn)
            }
        }

        alertDialog.show()
    }

    /**
     * true locks both buttons and blanks the negative label while a request runs; false restores
     * the labels and enables both, so the user can retry or cancel.
     */
    internal fun setDeleteDialogBtnLoading(positiveBtn: Button, negativeBtn: Button, onDownloading: Boolean) {
        if (onDownloading) {
            positiveBtn.setText(R.string.text_btn_delete_chapter_loading)
            positiveBtn.isEnabled = false
            negativeBtn.isEnabled = false
            negativeBtn.text = ""
        } else {
            positiveBtn.setText(R.string.text_btn_delete_chapter_dialog_positive)
            negativeBtn.setText(R.string.text_btn_delete_chapter_dialog_negative)
            positiveBtn.isEnabled = true
            negativeBtn.isEnabled = true
        }
    }

    /**
     * Fetches the editable chapter and proceeds only when the "chapter" field is non-null,
     * non-empty and not "0". The title and body are then stored in the temporary database under
     * storyTitle before deletePublishChapter runs, so the text is kept on the device before the
     * server copy is removed. Every other outcome shows a toast and unlocks the buttons.
     */
    private fun saveTemporary(context: Context, alertDialog: AlertDialog, positiveBtn: Button, negativeBtn: Button) {
        WriterApi().getNovelEditDetail(storyId, chapterId, object : CallbackerJSON() {

            override fun success(o: MyJSON) {
                val body = o["data"].get("chapter", String::class.java)

                // Keep a temporary copy of the chapter before deleting it
                if (body != null && body.isNotEmpty() && body != "0") {
                    val chapterContentDAO = NovelEditDetailItemDao.objectFromData(o["data"].toString())

                    val tdb = TemporaryChapterDBHelper.getInstance(context)
                    tdb.insertTemporary(storyTitle, chapterContentDAO.title, chapterContentDAO.body)
                    deletePublishChapter(alertDialog, context, positiveBtn, negativeBtn)
                } else {
                    Tells.toasting(context, context.getString(R.string.text_api_response_fail))
                    setDeleteDialogBtnLoading(positiveBtn, negativeBtn, false)
                }
            }

            override fun fail(code: Int, res: String) {
                Tells.toasting(context, context.getString(R.string.text_api_response_fail))
                setDeleteDialogBtnLoading(positiveBtn, negativeBtn, false)
            }

            override fun noResponse() {
                Tells.toasting(context, context.getString(R.string.text_api_no_response))
                setDeleteDialogBtnLoading(positiveBtn, negativeBtn, false)
            }
        })
    }

    /**
     * Success always dismisses the dialog, sets RESULT_OK and finishes the screen, even when the
     * server did not acknowledge the deletion. In that case, the server's msg is shown instead of
     * the success toast. Failure or no response keeps the dialog open with its buttons unlocked.
     */
    internal fun deletePublishChapter(alertDialog: AlertDialog, context: Context, positiveBtn: Button, negativeBtn: Button) {
        WriterApi().deletePublishChapter(storyId, chapterId, object : CallbackerJSON() {
            override fun success(o: MyJSON) {
                // The acknowledged field is read as a Boolean and decides which of the two toasts
                // is shown.
                val acknowledged: Boolean = o["data"].get("acknowledged", Boolean::class.java)

                if (acknowledged) {
                    Tells.toasting(context, context.getString(R.string.text_delete_chapter_delete_dialog_succeed) + " " + chapterId + " แล้ว")
                } else {
                    Tells.toasting(context, o["data"].get("msg", String::class.java))
                }

                alertDialog.dismiss()
                this@NovelShowContentActivity.setResult(RESULT_OK)
                this@NovelShowContentActivity.finish()
            }

            override fun fail(code: Int, res: String) {
                Tells.toasting(context, context.getString(R.string.text_api_response_fail))
                setDeleteDialogBtnLoading(positiveBtn, negativeBtn, false)
            }

            override fun noResponse() {
                Tells.toasting(context, context.getString(R.string.text_api_no_response))
                setDeleteDialogBtnLoading(positiveBtn, negativeBtn, false)
            }
        })
    }
}
