/*
 * Binds one chapter row of a RecyclerView and gives it a long-press context menu to hide, unhide
 * or delete that chapter through WriterApi. The adapter must set storyId, chapterId, storyType,
 * isHidden, isSelling and storyTitle before the menu opens, because the menu and every API call
 * read them. Hide and unhide show a blocking saving dialog kept in alertDialog, then ask the
 * hosting NovelActivity to refresh on success. Delete opens a confirmation dialog, fetches the
 * chapter's edit detail, stores its title and body in TemporaryChapterDBHelper, and only then
 * calls deletePublishChapter; a failure at either step re-enables the dialog buttons so the user
 * can retry.
 */
package com.ixvotix.writereditor.holder

import android.content.Context
import android.view.ContextMenu
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.ixvotix.DDAL.callbacker.CallbackerJSON
import com.ixvotix.DDAL.libraries.MyJSON
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.activity.NovelActivity
import com.ixvotix.writereditor.dao.NovelEditDetailItemDao
import com.ixvotix.writereditor.helper.TemporaryChapterDBHelper
import com.ixvotix.writereditor.model.WriterApi
import com.ixvotix.writereditor.util.Tells

class ChapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
    View.OnCreateContextMenuListener, MenuItem.OnMenuItemClickListener {

    /**
     * Taken once from the item view and used by showLoadingDialog to build its dialog; the other
     * methods read itemView.context again each time.
     */
    private val context: Context = itemView.context;
    var tvChapterNo: TextView
    var tvChapterText: TextView
    var tvCommerceType: TextView
    var ivPublish: ImageView
    var ivHidden: ImageView
    var ivBan: ImageView
    var ivSell: ImageView
    var tvStatePublish: TextView
    var tvStateHidden: TextView
    var tvStateBan: TextView
    var tvLastUpdate: TextView

    var tvStateDraft: TextView
    var tvViewerNo: TextView
    /**
     * Keeps the saving dialog between the showing call and the dismissing call of
     * showLoadingDialog, so the API callback can close the same instance.
     */
    private var alertDialog: AlertDialog? = null
    var tvCommentNo: TextView
    var tvVoteNo: TextView

    /**
     * storyId of novel
     */
    var storyId: Int = 0

    /**
     * Picks both the title of menu item 1 and which API call it makes: showChapter when true,
     * hideChapter when false.
     */
    var isHidden: Boolean = false
    /**
     * Compared with "story_long" to decide whether the delete item is offered.
     */
    var storyType: String? = null
    var isBan: Boolean = false
    /**
     * Passed to insertTemporary as the story name under which a deleted chapter's backup is
     * stored.
     */
    var storyTitle: String? = null
    /**
     * Shared by the delete flow, the edit-detail fetch and the delete request; the hide and unhide
     * calls create their own WriterApi instead.
     */
    private val writerApi = WriterApi()
    /**
     * Zero means no chapter is bound; onCreateContextMenu adds no items unless this is above zero.
     */
    var chapterId = 0

    init {
        tvChapterNo = itemView.findViewById(R.id.tvChapterNo)
        tvChapterText = itemView.findViewById(R.id.tvChapterText)
        tvCommerceType = itemView.findViewById(R.id.tv_pack_name)
        ivPublish = itemView.findViewById(R.id.ic_publish)
        ivHidden = itemView.findViewById(R.id.ic_hidden)
        ivBan = itemView.findViewById(R.id.ic_ban)
        ivSell = itemView.findViewById(R.id.ic_sell)
        tvStatePublish = itemView.findViewById(R.id.state_published)
        tvStateHidden = itemView.findViewById(R.id.state_hidden)


        tvStateBan = itemView.findViewById(R.id.state_banned) 
        tvLastUpdate = itemView.findViewById(R.id.tv_last_update)


        tvStateDraft = itemView.findViewById(R.id.state_draft)
        tvViewerNo = itemView.findViewById(R.id.tvViewerNo)
        tvCommentNo = itemView.findViewById(R.id.tvCommentNo)
        tvVoteNo = itemView.findViewById(R.id.tvVoteNo)

        // Registering the holder here makes a long press on the row call onCreateContextMenu
        // below.
        itemView.setOnCreateContextMenuListener(this)

    }

    var callFrom: String? = null
    /**
     * When true, the row gets no context menu at all, whatever chapterId is.
     */
    var isSelling: Boolean = false
    override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        // Item ids drive onMenuItemClick: 1 toggles visibility, 2 deletes, and 0 cancels; item 0
        // gets no listener, so choosing it only closes the menu.
        if (chapterId > 0 && !isSelling) {
            val hiddenOrShow = menu?.add(Menu.NONE, 1, 1, R.string.text_menu_hide_chapter)
            var delete: MenuItem?
            if (storyType == "story_long") {
                delete = menu?.add(Menu.NONE, 2, 2, R.string.text_menu_delete_chapter)
                delete?.setOnMenuItemClickListener(this)
            }

            menu?.add(Menu.NONE, 0, 2, R.string.menu_cancel)

            // One item serves both actions: its title switches to the unhide text when the chapter
            // is already hidden, and onMenuItemClick reads isHidden again to choose the request.
            if (isHidden && hiddenOrShow != null) {
                hiddenOrShow.setTitle(R.string.text_menu_un_hide_chapter)
            }
            hiddenOrShow?.setOnMenuItemClickListener(this)
        }

    }

    /**
     * Every branch returns false and does its work in asynchronous callbacks, so the menu finishes
     * its normal handling at once.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            2 -> {
                showDeleteConfirmationsDialog()
            }
            1 -> {
                showLoadingDialog(true)
                val writer = WriterApi()
                if (isHidden) {
                    writer.showChapter(storyId, this.chapterId, object : CallbackerJSON() {
                        override fun success(o: MyJSON) {
                            // The saving dialog is closed before refresh, so the list reload runs
                            // with no blocking dialog left on screen.
                            showLoadingDialog(false)
                            refresh()
                        }

                        override fun fail(o: MyJSON) {
                            // Both failure paths call the base handler first, then close the
                            // saving dialog and show a toast; the list is not refreshed, so the
                            // row keeps its old state.
                            super.fail(o)
                            showLoadingDialog(false)
                            Tells.toasting(itemView.context, itemView.context.getString(R.string.text_api_response_fail))
                        }

                        override fun noConnection() {
                            super.noConnection()
                            showLoadingDialog(false)
                            Tells.toasting(itemView.context, itemView.context.getString(R.string.text_api_no_response))
                        }
                    })
                } else {
                    writer.hideChapter(storyId, this.chapterId, object : CallbackerJSON() {
                        override fun success(o: MyJSON) {
                            showLoadingDialog(false)
                            refresh()
                        }

                        override fun fail(o: MyJSON) {
                            super.fail(o)
                            showLoadingDialog(false)
                            Tells.toasting(itemView.context, itemView.context.getString(R.string.text_api_response_fail))
                        }

                        override fun noConnection() {
                            super.noConnection()
                            showLoadingDialog(false)
                            Tells.toasting(itemView.context, itemView.context.getString(R.string.text_api_no_response))
                        }
                    })
                }

            }
            else -> {
            }
        }

        return false
    }

    internal fun refresh() {
        // The holder must be attached inside a NovelActivity, because this unchecked cast throws
        // ClassCastException for any other context.
        val novelActivity: NovelActivity = itemView.context as NovelActivity
        novelActivity.refresh()
    }

    private fun showDeleteConfirmationsDialog() {
        val context = itemView.context
        val alertDialog: AlertDialog
        // The title appends the chapter id, and the dialog cannot be cancelled, so back or an
        // outside tap cannot close it while a request is running.
        val alertDialogBuilder = AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.text_title_chapter_delete_dialog) + " " + this.chapterId + " หรือไม่")
            .setCancelable(false)
            .setPositiveButton(context.getString(R.string.text_btn_delete_chapter_dialog_positive), null)
            .setNegativeButton(context.getString(R.string.text_btn_novel_delete_dialog_negative), null)
        alertDialog = alertDialogBuilder.create()
        // Override the positive button so the dialog stays open while the chapter is backed up and deleted
        alertDialog.setOnShowListener {
            // AlertDialog creates its buttons only when it is shown, which is why they are fetched
            // inside the show listener.
            val positiveBtn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            val negativeBtn = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            positiveBtn.setOnClickListener {
                // Both buttons are disabled before the request starts, so a second tap cannot
                // start a second backup-and-delete sequence.
                setDeleteDialogBtnLoading(positiveBtn, negativeBtn, true, context)
                saveTemporary(context, alertDialog, positiveBtn, negativeBtn)
            }
        }
        alertDialog.show()

    }

    private fun saveTemporary(context: Context, dialog: AlertDialog, positiveBtn: Button, negativeBtn: Button) {
        writerApi.getNovelEditDetail(this.storyId, this.chapterId, object : CallbackerJSON() {
            override fun success(o: MyJSON) {
                // The data.chapter field of the edit detail decides whether a backup is possible;
                // null, empty or "0" abandon the deletion, refresh the list and close the dialog.
                val chapter = o["data"].get("chapter", String::class.java)

                if (chapter == null || chapter.isEmpty() || chapter == "0") {
                    Tells.toasting(context, context.getString(R.string.text_api_response_fail))
                    refresh()
                    try {
                        dialog.dismiss()
                    } catch (e: Exception) {

                    }

                } else {
                    // The backup is written first, and deletePublishChapter is called only after
                    // insertTemporary returns, so the text is saved locally before the server
                    // removes it.
                    val res = NovelEditDetailItemDao.objectFromData(o["data"].toString())
                    TemporaryChapterDBHelper.getInstance(context).insertTemporary(
                        storyTitle,
                        res.title, res.body
                    )
                    deletePublishChapter(dialog, context, positiveBtn, negativeBtn)
                }
            }

            // On fail or no response the dialog stays open with its buttons restored, and pressing
            // delete again repeats the whole fetch, backup and delete.
            override fun fail(code: Int, res: String) {
                Tells.toasting(context, context.getString(R.string.text_api_response_fail))
                setDeleteDialogBtnLoading(positiveBtn, negativeBtn, false, context)
            }

            override fun noResponse() {
                Tells.toasting(context, context.getString(R.string.text_api_no_response))
                setDeleteDialogBtnLoading(positiveBtn, negativeBtn, false, context)
            }
        })
    }

    internal fun deletePublishChapter(dialog: AlertDialog, context: Context, positiveBtn: Button, negativeBtn: Button) {
        writerApi.deletePublishChapter(this.storyId, this.chapterId, object : CallbackerJSON() {
            override fun success(o: MyJSON) {
                // If data.acknowledged is true, the success toast names the chapter id; otherwise
                // the server's msg is shown. Both cases refresh the list and close the dialog.
                if ((o["data"].get("acknowledged", Boolean::class.java))) {
                    Tells.toasting(context, context.getString(R.string.text_delete_chapter_delete_dialog_succeed) + " " + this@ChapterViewHolder.chapterId + " แล้ว")
                } else {
                    Tells.toasting(context, o["data"].get("msg", String::class.java))
                }
                this@ChapterViewHolder.refresh()
                try {
                    dialog.dismiss()
                } catch (e: Exception) {

                }
            }

            // Here the dialog stays open, unlike in success, and the restored buttons let the user
            // retry the delete request on its own.
            override fun fail(code: Int, res: String) {
                Tells.toasting(context, context.getString(R.string.text_api_response_fail))
                setDeleteDialogBtnLoading(positiveBtn, negativeBtn, false, context)
            }

            override fun noResponse() {
                Tells.toasting(context, context.getString(R.string.text_api_no_response))
                setDeleteDialogBtnLoading(positiveBtn, negativeBtn, false, context)
            }
        })
    }

    /**
     * When true, the positive button shows the loading label, both buttons are disabled and the
     * negative label is blanked; when false, both labels are set again and both buttons are
     * re-enabled.
     */
    internal fun setDeleteDialogBtnLoading(positiveBtn: Button, negativeBtn: Button, onDownloading: Boolean, context: Context) {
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
     * True builds and shows a new non-cancelable saving dialog and stores it in alertDialog; false
     * dismisses whatever dialog the field holds.
     */
    private fun showLoadingDialog(onLoading: Boolean) {
        if (onLoading) {
            try {
                this.alertDialog = AlertDialog.Builder(context)
                    .setTitle("")
                    .setMessage("กำลังบันทึก...")
                    .setCancelable(false)
                    .show()
            } catch (ex: Exception) {

            }
        } else {
            if (this.alertDialog != null) {
                this.alertDialog!!.dismiss()
            }
        }
    }

}
