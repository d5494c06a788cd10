/*
 * Shows many kinds of rows in one RecyclerView. Each BaseRecyclerViewItem carries a type number.
 * getItemViewType passes that number to onCreateViewHolder, which picks a layout and a holder.
 * onBindViewHolder then picks a setup method by the holder's class and casts the item to the
 * matching item class. Rows arrive either all at once through setRecyclerList or through
 * setRecyclerItem, which diffs the held list against the new one and sends fine-grained updates.
 * The held list is shared state: the pin button and the WebView banner row reorder or remove
 * entries in it directly and send their own notify calls. Many rows cast their context to Activity
 * to start screens for a result, so the host context must be an Activity.
 */
package com.ixvotix.writereditor.adapter

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.Browser
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.ixvotix.DDAL.helpers.Utils
import com.ixvotix.DDAL.model.DDUser
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.activity.CommentActivity
import com.ixvotix.writereditor.activity.CreateNewNovelActivity
import com.ixvotix.writereditor.activity.IncomeReportActivity
import com.ixvotix.writereditor.activity.NovelActivity
import com.ixvotix.writereditor.activity.NovelPackFilterActivity
import com.ixvotix.writereditor.activity.NovelShowContentActivity
import com.ixvotix.writereditor.activity.PackDetailActivity
import com.ixvotix.writereditor.dao.NovelMainCommentDao
import com.ixvotix.writereditor.databinding.ListItemEmptyBinding
import com.ixvotix.writereditor.helper.PiningNovelDBHelper
import com.ixvotix.writereditor.holder.ChapterViewHolder
import com.ixvotix.writereditor.holder.CommentViewHolder
import com.ixvotix.writereditor.holder.CreateNovelViewHolder
import com.ixvotix.writereditor.holder.DashboardCommentViewHolder
import com.ixvotix.writereditor.holder.DashboardSellingStatViewHolder
import com.ixvotix.writereditor.holder.DraftViewHolder
import com.ixvotix.writereditor.holder.EmptyViewHolder
import com.ixvotix.writereditor.holder.FilterListItemViewHolder
import com.ixvotix.writereditor.holder.LoadingViewHolder
import com.ixvotix.writereditor.holder.LocalDraftViewHolder
import com.ixvotix.writereditor.holder.NovelListItemViewHolder
import com.ixvotix.writereditor.holder.PackItemV2ViewHolder
import com.ixvotix.writereditor.holder.PackTransactionViewHolder
import com.ixvotix.writereditor.holder.PackViewHolder
import com.ixvotix.writereditor.holder.RetryViewHolder
import com.ixvotix.writereditor.holder.SelectedChapterViewHolder
import com.ixvotix.writereditor.holder.SellingMainViewHolder
import com.ixvotix.writereditor.holder.SellingTableHeadViewHolder
import com.ixvotix.writereditor.holder.SessionHeaderViewHolder
import com.ixvotix.writereditor.holder.TemporaryChapterViewHolder
import com.ixvotix.writereditor.holder.WebViewViewHolder
import com.ixvotix.writereditor.holder.WriterStatItemViewHolder
import com.ixvotix.writereditor.listItem.BaseRecyclerViewItem
import com.ixvotix.writereditor.listItem.ChapterIndexItem
import com.ixvotix.writereditor.listItem.CommentListItem
import com.ixvotix.writereditor.listItem.CommerceType
import com.ixvotix.writereditor.listItem.CreateNovelItem
import com.ixvotix.writereditor.listItem.DashboardCommentItem
import com.ixvotix.writereditor.listItem.DashboardSellStatItem
import com.ixvotix.writereditor.listItem.DraftItem
import com.ixvotix.writereditor.listItem.EmptyItem
import com.ixvotix.writereditor.listItem.FilterListItem
import com.ixvotix.writereditor.listItem.LocalDraftItem
import com.ixvotix.writereditor.listItem.MainSellingItem
import com.ixvotix.writereditor.listItem.NovelListItem
import com.ixvotix.writereditor.listItem.PackItem
import com.ixvotix.writereditor.listItem.PackItemV2
import com.ixvotix.writereditor.listItem.PackTransactionItem
import com.ixvotix.writereditor.listItem.RetryItem
import com.ixvotix.writereditor.listItem.SelectedChapterItem
import com.ixvotix.writereditor.listItem.SellingTableHeadItem
import com.ixvotix.writereditor.listItem.SessionHeaderItem
import com.ixvotix.writereditor.listItem.TemporaryChapterItem
import com.ixvotix.writereditor.listItem.WebViewRecyclerItem
import com.ixvotix.writereditor.listItem.WriterStatItem
import com.ixvotix.writereditor.util.DateHelper
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Each bind chooses the visual state from the item. Setup methods such as setupChapterIndex,
 * setupCommentList and setupSelectedChapterItem therefore set hidden views as well as shown ones,
 * so a recycled row does not keep the previous item's status, sticker or styling.
 */
class BaseRecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The list being shown. It is the caller's list object itself, not a copy. When the pin
     * handler or the banner error paths remove or insert entries here, the caller's list changes
     * too. Positions given to onBindViewHolder and getItemViewType index straight into it.
     */
    private var recyclerList: MutableList<BaseRecyclerViewItem>? = ArrayList()
    /**
     * Read when a retry row is bound. Rows bound before setRetryClickListener is called keep the
     * listener they got then, including null.
     */
    private var retryClickListener: View.OnClickListener? = null
    /**
     * Attached to each session header's button at bind time. The same timing rule applies as for
     * the retry listener: a change reaches only rows bound afterwards.
     */
    private var headerClickListener: View.OnClickListener? = null
    /**
     * Set to true after any pin or unpin tap, and nothing in this adapter sets it back. A host
     * that reads it learns only that at least one such tap happened since the flag was last set to
     * false from outside.
     */
    var dataHasChange: Boolean? = false

    /**
     * Replaces the list without any notify call, so the RecyclerView does not learn of the change
     * until the caller notifies it. Use setRecyclerItem when the change should be diffed and
     * animated.
     */
    fun setRecyclerList(recyclerList: MutableList<BaseRecyclerViewItem>) {
        this.recyclerList = recyclerList
    }

    /**
     * Maps the number from getItemViewType to a layout and a holder. The numbers must match the
     * type values the item classes carry. Numbers without a branch, such as 11, and the -1 that
     * getItemViewType returns for a missing list or type, fall through to the thrown exception.
     * Only type 0 inflates through a view binding; the rest inflate a layout resource directly,
     * all with attachToRoot false as RecyclerView requires.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val binding = ListItemEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                EmptyViewHolder(binding)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_temporary_chapter, parent, false)
                TemporaryChapterViewHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_novel_index, parent, false)
                ChapterViewHolder(view)
            }
            4 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_loading, parent, false)
                LoadingViewHolder(view)
            }
            3 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_retry, parent, false)
                RetryViewHolder(view)
            }
            5 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_draft, parent, false)
                DraftViewHolder(view)
            }
            6 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_local_draft, parent, false)
                LocalDraftViewHolder(view)
            }
            7 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_stat_dashboard, parent, false)
                WriterStatItemViewHolder(view)
            }
            8 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_textview, parent, false)
                SessionHeaderViewHolder(view)
            }
            9 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_my_novel, parent, false)
                NovelListItemViewHolder(view)
            }
            10 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_comment_view, parent, false)
                CommentViewHolder(view)
            }
            12 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_create_novel, parent, false)
                CreateNovelViewHolder(view)
            }
            13 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_main_selling, parent, false)
                SellingMainViewHolder(view)
            }
            14 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_pack, parent, false)
                PackViewHolder(view)
            }
            15 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_selling_table_head, parent, false)
                SellingTableHeadViewHolder(view)
            }
            16 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_selected_chapter, parent, false)
                SelectedChapterViewHolder(view)
            }
            17 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_webview, parent, false)
                WebViewViewHolder(view)
            }
            18 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_dashboad_comment_view, parent, false)
                DashboardCommentViewHolder(view)
            }
            19 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_dashboad_selling_stat, parent, false)
                DashboardSellingStatViewHolder(view)
            }
            20 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_pack_transaction, parent, false)
                PackTransactionViewHolder(view)
            }
            21 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_pack_info, parent, false)
                PackItemV2ViewHolder(view)
            }
            22 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_filter, parent, false)
                FilterListItemViewHolder(view)
            }
            else -> throw NullPointerException("View Type $viewType doesn't match with any existing order detail type")
        }
    }

    /**
     * Chooses the setup method by the holder's runtime class and casts the item to the class
     * paired with it. An item whose type number builds one holder but whose class belongs to
     * another fails here with a ClassCastException. Loading holders have no branch, so loading
     * rows get no binding at all.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The position must be inside the current list. It always is while the list is changed
        // only with a matching notify call.
        val item = recyclerList?.get(position)
        when (holder) {
            is EmptyViewHolder -> setupEmpty(holder, item as EmptyItem)

            is TemporaryChapterViewHolder -> setupTemporaryChapter(holder, item as TemporaryChapterItem)

            is ChapterViewHolder -> setupChapterIndex(holder, item as ChapterIndexItem)

            is RetryViewHolder -> setupRetry(holder, item as RetryItem)

            is DraftViewHolder -> setupDraft(holder, item as DraftItem)

            is LocalDraftViewHolder -> setupLocalDraft(holder, item as LocalDraftItem)

            is WriterStatItemViewHolder -> setupWriterStatItem(holder, item as WriterStatItem)

            is SessionHeaderViewHolder -> setupSessionHeader(holder, item as SessionHeaderItem)

            is NovelListItemViewHolder -> setupNovelList(holder, item as NovelListItem)

            is CommentViewHolder -> setupCommentList(holder, item as CommentListItem)

            is CreateNovelViewHolder -> setupCreateNovel(holder, item as CreateNovelItem)

            is SellingMainViewHolder -> setupMainSellingItem(holder, item as MainSellingItem)

            is PackViewHolder -> setupPackItem(holder, item as PackItem)

            is SellingTableHeadViewHolder -> setupSellingTableHeadItem(holder, item as SellingTableHeadItem)

            is SelectedChapterViewHolder -> setupSelectedChapterItem(holder, item as SelectedChapterItem)

            is WebViewViewHolder -> setupWebViewRecyclerItem(holder, item as WebViewRecyclerItem)

            is DashboardCommentViewHolder -> setupDashboardCommentItem(holder, item as DashboardCommentItem)

            is DashboardSellingStatViewHolder -> setupDashboardSellingStatItem(holder, item as DashboardSellStatItem)

            is PackTransactionViewHolder -> setupPackTransactionItem(holder, item as PackTransactionItem)

            is PackItemV2ViewHolder -> setupPackItemV2(holder, item as PackItemV2)

            is FilterListItemViewHolder -> setupFilterListItem(holder, item as FilterListItem)
        }
    }

    /**
     * Returns the item's own type number, which onCreateViewHolder keys on. -1 only appears when
     * there is no list or the item's type is null, and no holder exists for that value.
     */
    override fun getItemViewType(position: Int): Int {
        return recyclerList?.get(position)?.type ?: -1
    }

    /**
     * 0 when there is no list, so an adapter without a list never asks for any position.
     */
    override fun getItemCount(): Int {
        return recyclerList?.size ?: 0
    }

    /**
     * Swaps in a new list and tells the RecyclerView what changed. With no list held, every new
     * entry is reported as inserted at once. Otherwise DiffUtil compares the held list with the
     * new one on the calling thread, using the callbacks below, and dispatches moves, inserts,
     * removes and changes so only affected rows animate and rebind.
     */
    fun setRecyclerItem(newItemList: MutableList<BaseRecyclerViewItem>) {
        if (recyclerList == null) {
            recyclerList = newItemList
            notifyItemRangeInserted(0, newItemList.size)
        } else {
            // The callbacks read recyclerList each time DiffUtil calls them. calculateDiff
            // finishes before the assignment below, so they always see the old list.
            val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return recyclerList?.size ?: 0
                }

                override fun getNewListSize(): Int {
                    return newItemList.size
                }

                // Identity test: two entries count as the same row only if their type numbers
                // match and a per-class key agrees. Classes without a branch, such as
                // NovelListItem, CommentListItem, TemporaryChapterItem and RetryItem, always
                // compare false. DiffUtil therefore treats them as removed and reinserted on every
                // update, never as moved or changed.
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    // oldItem is null only when there is no list, and then the type check below
                    // fails and the result is false.
                    val oldItem = recyclerList?.get(oldItemPosition)
                    val newItem = newItemList[newItemPosition]
                    return when {
                        // The casts of newItem below rely on this check: equal type numbers are
                        // taken to mean equal item classes. Two classes sharing a number would
                        // make a cast throw.
                        oldItem?.type == newItem.type -> {
                            // Keys per class: message for empty rows, mainText with description
                            // and amount for selling rows, column1Text for table heads, packSet
                            // for both pack kinds, chapterNo for chapters, banner for web rows,
                            // lastUpdate for drafts, headerText for headers, date for
                            // transactions, title for filters, and the whole object for sell
                            // stats.
                            when (oldItem) {
                                is EmptyItem -> oldItem.message == (newItem as EmptyItem).message
                                is MainSellingItem -> try {
                                    // Any NullPointerException raised while comparing makes the
                                    // pair count as different rows.
                                    oldItem.mainText == (newItem as MainSellingItem).mainText &&
                                            oldItem.description == newItem.description &&
                                            oldItem.amount == newItem.amount
                                } catch (e: NullPointerException) {
                                    false
                                }
                                is SellingTableHeadItem -> oldItem.column1Text == (newItem as SellingTableHeadItem).column1Text
                                is PackItem -> oldItem.packSet == (newItem as PackItem).packSet
                                is SelectedChapterItem -> oldItem.chapterNo == (newItem as SelectedChapterItem).chapterNo
                                is WebViewRecyclerItem -> oldItem.banner == (newItem as WebViewRecyclerItem).banner
                                is DashboardSellStatItem -> oldItem == (newItem as DashboardSellStatItem)
                                is ChapterIndexItem -> if (oldItem.chapterNo != (newItem as ChapterIndexItem).chapterNo) false else true
                                is DraftItem -> oldItem.lastUpdate == (newItem as DraftItem).lastUpdate
                                is PackItemV2 -> oldItem.packSet == (newItem as PackItemV2).packSet
                                is SessionHeaderItem -> oldItem.headerText == (newItem as SessionHeaderItem).headerText
                                is PackTransactionItem -> oldItem.date == (newItem as PackTransactionItem).date
                                is FilterListItem -> oldItem.title == (newItem as FilterListItem).title
                                else -> false
                            }
                        }
                        else -> false
                    }
                }

                // Decides whether a matched row needs rebinding. Only the listed fields are
                // compared. A SelectedChapterItem is rebound only when chapterTitle, isSelected or isHeader changes, and a
                // SessionHeaderItem only when colorHex changes, because its text is already part
                // of its identity. Entries compared with == depend on the item class's own equals.
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldItem = recyclerList?.get(oldItemPosition)
                    val newItem = newItemList[newItemPosition]
                    return when {
                        oldItem?.type == newItem.type -> {
                            // PackItem, PackItemV2 and WebViewRecyclerItem repeat their identity
                            // key here. Once matched they are never reported as changed, so a diff
                            // does not rebind them even when their other fields differ.
                            when (oldItem) {
                                is EmptyItem -> oldItem.message == (newItem as EmptyItem).message
                                is MainSellingItem -> try {
                                    // Negated form of a three-field equality: contents match only
                                    // when mainText, description and amount all agree. amount2 is
                                    // not compared, so a change in amount2 alone does not rebind
                                    // the row.
                                    !(oldItem.mainText != (newItem as MainSellingItem).mainText ||
                                            oldItem.description != newItem.description ||
                                            oldItem.amount != newItem.amount)
                                } catch (e: NullPointerException) {
                                    false
                                }
                                is SellingTableHeadItem -> oldItem.column1Text == (newItem as SellingTableHeadItem).column1Text &&
                                        oldItem.column2Text == (newItem as SellingTableHeadItem).column2Text &&
                                        oldItem.column3Text == (newItem as SellingTableHeadItem).column3Text
                                is PackItem -> oldItem.packSet == (newItem as PackItem).packSet
                                is SelectedChapterItem -> oldItem.chapterTitle == (newItem as SelectedChapterItem).chapterTitle &&
                                        oldItem.isSelected == newItem.isSelected &&
                                        oldItem.isHeader == newItem.isHeader
                                is WebViewRecyclerItem -> oldItem.banner == (newItem as WebViewRecyclerItem).banner
                                is DashboardSellStatItem -> oldItem == (newItem as DashboardSellStatItem)
                                is ChapterIndexItem -> oldItem == (newItem as ChapterIndexItem)
                                is DraftItem -> oldItem == (newItem as DraftItem)
                                is PackItemV2 -> oldItem.packSet == (newItem as PackItemV2).packSet
                                is SessionHeaderItem -> oldItem.colorHex == (newItem as SessionHeaderItem).colorHex
                                is PackTransactionItem -> oldItem.username == (newItem as PackTransactionItem).username &&
                                        oldItem.date == newItem.date &&
                                        oldItem.novelTitle == newItem.novelTitle &&
                                        oldItem.packTitle == newItem.packTitle &&
                                        oldItem.avatarUri == newItem.avatarUri &&
                                        oldItem.packCoverUri == newItem.packCoverUri
                                is FilterListItem -> oldItem.checked == (newItem as FilterListItem).checked &&
                                        oldItem.title == newItem.title &&
                                        oldItem.packCount == newItem.packCount
                                else -> false
                            }
                        }
                        else -> false
                    }
                }
            })
            // The list is swapped before dispatching because dispatchUpdatesTo makes the
            // RecyclerView rebind changed and inserted rows, and those binds must read their
            // positions from the new list.
            recyclerList = newItemList
            result.dispatchUpdatesTo(this)
        }
    }

    private fun setupEmpty(emptyViewHolder: EmptyViewHolder, emptyItem: EmptyItem) {
        emptyViewHolder.bind(emptyItem)
    }

    /**
     * Fills a row for a temporary chapter save. The save date text is first parsed as a timestamp
     * with a numeric zone offset. If that throws, it is parsed as day/month/year with time. The
     * parsed Date goes to DateHelper for display. Both formatters use the device's default locale
     * and time zone. If the second parse also fails, its exception is not caught and leaves
     * onBindViewHolder.
     */
    private fun setupTemporaryChapter(temporaryChapterViewHolder: TemporaryChapterViewHolder, temporaryChapterItem: TemporaryChapterItem) {
        temporaryChapterViewHolder.setId(temporaryChapterItem.id)
        temporaryChapterViewHolder.tvNovelTitle.text = temporaryChapterItem.novelTitle
        temporaryChapterViewHolder.tvChapterTitle.text = temporaryChapterItem.chapterTitle
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
        try {
            temporaryChapterViewHolder.tvSaveDate.text = DateHelper.getDateString(formatter.parse(temporaryChapterItem.saveDate), true)
        } catch (e: Exception) {
            val formatter1 = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
            temporaryChapterViewHolder.tvSaveDate.text = DateHelper.getDateString(formatter1.parse(temporaryChapterItem.saveDate), true)
        }
    }

    /**
     * Binds a chapter row of a novel's index and copies the story and chapter identifiers into
     * fields on the holder. Status shows in a fixed priority. For a chapter on sale, the sell icon
     * shows and the label reflects banned, then closed, then published. For a chapter not on sale,
     * icon and label both follow banned, then closed, then published. Each branch sets all seven
     * status views, so a recycled row never keeps the previous chapter's status.
     */
    private fun setupChapterIndex(chapterViewHolder: ChapterViewHolder, chapterIndexItem: ChapterIndexItem) {
        chapterViewHolder.storyTitle = chapterIndexItem.storyTitle
        chapterViewHolder.isHidden = chapterIndexItem.isClose
        chapterViewHolder.isBan = chapterIndexItem.isBan
        chapterViewHolder.chapterId = chapterIndexItem.chapterNo
        chapterViewHolder.callFrom = "FROM_NOVEL_INDEX"
        chapterViewHolder.storyId = chapterIndexItem.storyId
        // Short stories map to story_short and everything else to story_long. The click intent
        // below repeats the same mapping, and the last-update test reads this field back.
        chapterViewHolder.storyType = if (chapterIndexItem.isShortStory) "story_short" else "story_long"
        // Chapter numbers of 0 or below leave the number cell blank. The same test also hides the
        // last-update text further down.
        chapterViewHolder.tvChapterNo.text = if ((chapterIndexItem.chapterNo) > 0) chapterIndexItem.chapterNo.toString() else ""
        chapterViewHolder.tvChapterText.text = chapterIndexItem.chapterTitle

        // For a chapter on sale, the commerce type sets both the icon and the label text (package,
        // per-chapter lock or early access). tvStatePublish shows that label when the chapter is
        // neither banned nor closed.
        if (chapterIndexItem.isSelling) {
            when (chapterIndexItem.commerceType) {
                CommerceType.PACKAGE -> {
                    chapterViewHolder.ivSell.setImageResource(R.drawable.ic_dollar)
                    chapterViewHolder.tvStatePublish.text = "แบบแพ็กเกจ"
                }
                CommerceType.LOCK_CHAPTER -> {
                    chapterViewHolder.ivSell.setImageResource(R.drawable.ic_lock)
                    chapterViewHolder.tvStatePublish.text = "แบบรายตอน"
                }
                CommerceType.EARLY_ACCESS_CHAPTER -> {
                    chapterViewHolder.ivSell.setImageResource(R.drawable.ic_time)
                    chapterViewHolder.tvStatePublish.text = "แบบตอนอ่านล่วงหน้า"
                }
            }

            // Rows on sale show only the sell icon. Banned or closed state then shows through the
            // text labels alone.
            chapterViewHolder.isSelling = true
            chapterViewHolder.ivSell.visibility = View.VISIBLE
            chapterViewHolder.ivPublish.visibility = View.GONE
            chapterViewHolder.ivBan.visibility = View.GONE
            chapterViewHolder.ivHidden.visibility = View.GONE
            when {
                chapterIndexItem.isBan -> {
                    chapterViewHolder.tvStatePublish.visibility = View.GONE
                    chapterViewHolder.tvStateBan.visibility = View.VISIBLE
                    chapterViewHolder.tvStateHidden.visibility = View.GONE
                }
                chapterIndexItem.isClose -> {
                    chapterViewHolder.tvStatePublish.visibility = View.GONE
                    chapterViewHolder.tvStateBan.visibility = View.GONE
                    chapterViewHolder.tvStateHidden.visibility = View.VISIBLE
                }
                else -> {
                    chapterViewHolder.tvStatePublish.visibility = View.VISIBLE
                    chapterViewHolder.tvStateBan.visibility = View.GONE
                    chapterViewHolder.tvStateHidden.visibility = View.GONE
                }
            }
        } else {
            // Without a sale, icon and label change together. Banned wins over closed, and only an
            // open chapter gets the published icon and label text.
            chapterViewHolder.isSelling = false
            when {
                chapterIndexItem.isBan -> {
                    chapterViewHolder.ivPublish.visibility = View.GONE
                    chapterViewHolder.ivBan.visibility = View.VISIBLE
                    chapterViewHolder.ivHidden.visibility = View.GONE
                    chapterViewHolder.ivSell.visibility = View.GONE
                    chapterViewHolder.tvStatePublish.visibility = View.GONE
                    chapterViewHolder.tvStateBan.visibility = View.VISIBLE
                    chapterViewHolder.tvStateHidden.visibility = View.GONE
                }
                chapterIndexItem.isClose -> {
                    chapterViewHolder.ivPublish.visibility = View.GONE
                    chapterViewHolder.ivBan.visibility = View.GONE
                    chapterViewHolder.ivHidden.visibility = View.VISIBLE
                    chapterViewHolder.ivSell.visibility = View.GONE
                    chapterViewHolder.tvStatePublish.visibility = View.GONE
                    chapterViewHolder.tvStateBan.visibility = View.GONE
                    chapterViewHolder.tvStateHidden.visibility = View.VISIBLE
                }
                else -> {
                    chapterViewHolder.tvStatePublish.text = "ตอนที่เผยแพร่"
                    chapterViewHolder.ivPublish.visibility = View.VISIBLE
                    chapterViewHolder.ivBan.visibility = View.GONE
                    chapterViewHolder.ivHidden.visibility = View.GONE
                    chapterViewHolder.ivSell.visibility = View.GONE
                    chapterViewHolder.tvStatePublish.visibility = View.VISIBLE
                    chapterViewHolder.tvStateBan.visibility = View.GONE
                    chapterViewHolder.tvStateHidden.visibility = View.GONE
                }
            }
        }
        // The last-update suffix, led by a dash, appears only for numbered chapters of long
        // stories. For example, chapter 0 or any chapter of a short story shows empty text.
        if (chapterIndexItem.chapterNo > 0 && chapterViewHolder.storyType != "story_short") {
            chapterViewHolder.tvLastUpdate.text = String.format(" - %s", DateHelper.dateInThai(chapterIndexItem.lastUpdate))
        } else {
            chapterViewHolder.tvLastUpdate.text = ""
        }
        chapterViewHolder.tvViewerNo.text = chapterIndexItem.visitors.toString()
        chapterViewHolder.tvCommentNo.text = chapterIndexItem.comments.toString()
        chapterViewHolder.tvVoteNo.text = chapterIndexItem.votes.toString()
        // The click opens the chapter content screen and passes as extras everything that screen
        // shows, including a preformatted last-update line. It casts the view's context to
        // Activity and uses request code 1, so the hosting Activity receives the result.
        chapterViewHolder.itemView.setOnClickListener { v ->
            val context = v.context as Activity
            val intent = Intent(context, NovelShowContentActivity::class.java)
            intent.putExtra("storyId", chapterIndexItem.storyId)
            intent.putExtra("storyTitle", chapterIndexItem.storyTitle)
            intent.putExtra("chapterId", chapterIndexItem.chapterNo)
            intent.putExtra("chapterTitle", chapterIndexItem.chapterTitle)
            intent.putExtra("chapterLastUpdate", String.format("อัปเดตล่าสุด %s", DateHelper.dateInThai(chapterIndexItem.lastUpdate)))
            intent.putExtra("storyType", if (chapterIndexItem.isShortStory) "story_short" else "story_long")
            intent.putExtra("isHidden", chapterIndexItem.isClose)
            intent.putExtra("isBan", chapterIndexItem.isBan)
            context.startActivityForResult(intent, 1)
        }
    }

    /**
     * The item carries nothing used here; the row only gets the shared retry listener as it stands
     * at bind time.
     */
    private fun setupRetry(retryViewHolder: RetryViewHolder, retryItem: RetryItem) {
        retryViewHolder.itemRetry.setOnClickListener(retryClickListener)
    }

    /**
     * Call this before retry rows are bound, because the listener is read only during binding.
     */
    fun setRetryClickListener(listener: View.OnClickListener) {
        retryClickListener = listener
    }

    /**
     * Unlike the chapter index, a draft shows the last-update text even when it has no chapter
     * number.
     */
    private fun setupDraft(draftViewHolder: DraftViewHolder, draftItem: DraftItem) {
        draftViewHolder.tvChapterNo.text = if ((draftItem.chapterNo) > 0) draftItem.chapterNo.toString() else ""
        draftViewHolder.tvChapterTitle.text = draftItem.chapterTitle
        draftViewHolder.tvLastUpdate.text = String.format(" - %s", DateHelper.dateInThai(draftItem.lastUpdate))
        draftViewHolder.setNovelTitle(draftItem.novelTitle)
        draftViewHolder.setStoryId(draftItem.storyId)
        draftViewHolder.setChapterId(draftItem.chapterNo)
    }

    /**
     * Local drafts show only the chapter title. The novel title and story id go into the holder
     * through its setters.
     */
    private fun setupLocalDraft(localDraftViewHolder: LocalDraftViewHolder, localDraftItem: LocalDraftItem) {
        localDraftViewHolder.tvChapterTitle.text = localDraftItem.chapterTitle
        localDraftViewHolder.setNovelTitle(localDraftItem.novelTitle)
        localDraftViewHolder.setStoryId(localDraftItem.storyId)
    }

    /**
     * Each count is formatted by checkCountMillion, and a result of exactly "0" is shown as "--".
     * For example, viewNo 0 shows "--" and viewNo 1500 shows "1,500".
     */
    private fun setupWriterStatItem(writerStatItemViewHolder: WriterStatItemViewHolder, writerStatItem: WriterStatItem) {
        val viewCount = checkCountMillion(writerStatItem.viewNo)
        val commentCount = checkCountMillion(writerStatItem.commentNo)
        val fanClubCount = checkCountMillion(writerStatItem.fanClubNo)
        val encouragementCount = checkCountMillion(writerStatItem.encouragementNo)

        writerStatItemViewHolder.tvViewNo.text = if (viewCount == "0") "--" else viewCount
        writerStatItemViewHolder.tvCommentNo.text = if (commentCount == "0") "--" else commentCount
        writerStatItemViewHolder.tvFanClubNo.text = if (fanClubCount == "0") "--" else fanClubCount
        writerStatItemViewHolder.tvEncouragementNo.text = if (encouragementCount == "0") "--" else encouragementCount
    }

    /**
     * Counts under one million are grouped with US separators, so 987654 becomes "987,654". From
     * 1,000,000 upward the text comes from Utils.prettyCount. Negative counts take the first path
     * and keep their minus sign.
     */
    private fun checkCountMillion(count: Int): String {
        return if (count < 1000000) NumberFormat.getNumberInstance(Locale.US).format(count) else Utils.getInstance().prettyCount(count)
    }

    /**
     * A null colorHex leaves the text color as it is on the view. Color.parseColor throws
     * IllegalArgumentException for text it cannot parse, and that is not caught here.
     */
    private fun setupSessionHeader(sessionHeaderViewHolder: SessionHeaderViewHolder, sessionHeaderItem: SessionHeaderItem) {
        sessionHeaderViewHolder.tvHeader.text = sessionHeaderItem.headerText
        sessionHeaderItem.colorHex?.let { sessionHeaderViewHolder.tvHeader.setTextColor(Color.parseColor(it)) }

        // Any exception from setting the drawable is swallowed, so the header text and click
        // listener are still applied.
        try {
            sessionHeaderViewHolder.imgBtnHeader.setImageDrawable(sessionHeaderItem.drawable)
        } catch (ignored: Exception) {
        }

        sessionHeaderViewHolder.imgBtnHeader.setOnClickListener(headerClickListener)
    }

    fun setHeaderClickListener(headerClickListener: View.OnClickListener) {
        this.headerClickListener = headerClickListener
    }

    /**
     * Binds a novel from the writer's list, with a pin toggle. The pin button's handler updates
     * the pin store, flips the item's pined flag and swaps the star icon. It then moves the row
     * within recyclerList and sends each removal and insertion notify call itself, without going
     * through setRecyclerItem.
     */
    private fun setupNovelList(novelListItemViewHolder: NovelListItemViewHolder, novelListItem: NovelListItem) {
        novelListItemViewHolder.tvNovelTitle.text = novelListItem.novelTitle
        novelListItemViewHolder.tvNovelCategoryTitle.text = novelListItem.category
        // Short stories get a fixed label instead of a count. Other stories show chapterCount
        // through a %d format, so 12 chapters show as 12 followed by the unit text.
        if (novelListItem.storyType == "story_short") {
            novelListItemViewHolder.tvChapterCount.text = "เรื่องสั้น"
        } else {
            novelListItemViewHolder.tvChapterCount.text = String.format("%d ตอน", novelListItem.chapterCount)
        }

        // The handler reads novelListItem.pined when tapped, not when bound, so repeated taps on
        // the same row alternate between unpinning and pinning.
        novelListItemViewHolder.imgBtnPinNovel.setOnClickListener { view ->
            val piningNovelDBHelper = PiningNovelDBHelper.getInstance(novelListItemViewHolder.itemView.context)
            if (novelListItem.pined) {
                piningNovelDBHelper.deletePinedNovel(novelListItem.storyId)
                novelListItemViewHolder.imgBtnPinNovel.setImageDrawable(
                        ResourcesCompat.getDrawable(
                                novelListItemViewHolder.itemView.resources, R.drawable.ic_star_border_black_28dp, null
                        )
                )
                novelListItem.pined = false
                // Unpinned novels move to the boundary: the last index when the list ends with a
                // novel, otherwise the index before the last entry. Six entries ending with a
                // non-novel row give boundary 4, so the row at 1 is removed and reinserted at 4,
                // just before that trailing row. Six entries ending with a novel give boundary 5,
                // and the row goes to the end.
                val currentPosition = novelListItemViewHolder.layoutPosition
                var boundaryPosition = recyclerList?.size?.minus(2)
                // The list must hold at least one entry here. It always does while a tapped row is
                // part of it.
                var lastItem = recyclerList?.get(recyclerList?.size!!.minus(1))
                if (lastItem is NovelListItem) boundaryPosition = recyclerList?.size?.minus(1)
                // Nothing moves when the row already sits at the boundary or when its position no
                // longer holds a novel.
                if (boundaryPosition == null || currentPosition != boundaryPosition) {
                    if (recyclerList?.get(currentPosition) is NovelListItem) {
                        val removeItem = recyclerList?.get(currentPosition) as NovelListItem
                        recyclerList?.removeAt(currentPosition)
                        notifyItemRemoved(currentPosition)
                        boundaryPosition?.let { recyclerList?.add(it, removeItem) }
                        boundaryPosition?.let { notifyItemInserted(it) }
                    }
                }
                // Set whether or not the row actually moved.
                dataHasChange = true
            } else {
                // The pin record receives every display field of the novel, not just its storyId.
                piningNovelDBHelper.insertPin(
                        novelListItem.novelTitle,
                        novelListItem.category,
                        novelListItem.chapterCount,
                        novelListItem.thumbnailUri,
                        novelListItem.storyId,
                        novelListItem.storyType
                )
                novelListItemViewHolder.imgBtnPinNovel.setImageDrawable(
                        ResourcesCompat.getDrawable(
                                novelListItemViewHolder.itemView.resources, R.drawable.ic_star_yellow_28dp, null
                        )
                )
                novelListItem.pined = true
                // Pinned novels move to index 1, and whatever is at index 0 stays in place.
                // Pinning the row at 4 removes it and inserts it at 1, so the rows that were at 1
                // to 3 shift to 2 to 4. Every row from 5 to the end is then marked changed.
                val currentIndex = novelListItemViewHolder.layoutPosition
                // A row already at index 1 is not moved, though its icon and flag still change.
                if (currentIndex != 1) {
                    if (recyclerList?.get(currentIndex) is NovelListItem) {
                        val removeItem = recyclerList?.get(currentIndex) as NovelListItem
                        recyclerList?.removeAt(currentIndex)
                        notifyItemRemoved(currentIndex)
                        recyclerList?.add(1, removeItem)
                        notifyItemInserted(1)
                        for (i in currentIndex + 1 until (recyclerList?.size ?: 0)) {
                            notifyItemChanged(i)
                        }
                    }
                }
                dataHasChange = true
            }
        }
        // The star icon is also set at bind time, so a recycled row shows this item's pin state.
        if (!novelListItem.pined) {
            novelListItemViewHolder.imgBtnPinNovel.setImageDrawable(
                    ResourcesCompat.getDrawable(
                            novelListItemViewHolder.itemView.resources, R.drawable.ic_star_border_black_28dp, null
                    )
            )
        } else {
            novelListItemViewHolder.imgBtnPinNovel.setImageDrawable(
                    ResourcesCompat.getDrawable(
                            novelListItemViewHolder.itemView.resources, R.drawable.ic_star_yellow_28dp, null
                    )
            )
        }

        // Glide caches both the source and the transformed image on disk. A failed load shows the
        // cover placeholder.
        Glide.with(novelListItemViewHolder.itemView.context)
                .load(novelListItem.thumbnailUri)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.novel_cover_place_holder)
                .into(novelListItemViewHolder.ivNovelThumb)

        // Request code 3 is also used by the create-novel row, so the host gets the same code back
        // from either screen.
        novelListItemViewHolder.itemView.setOnClickListener {
            val intent = Intent(novelListItemViewHolder.itemView.context, NovelActivity::class.java)
            intent.putExtra("storyId", novelListItem.storyId)
            intent.putExtra("storyName", novelListItem.novelTitle)
            (novelListItemViewHolder.itemView.context as Activity).startActivityForResult(intent, 3)
        }
    }

    /**
     * Binds one comment with a preview of its replies. The chapter label, sticker and reply area
     * are each reset before they are shown again, so a recycled row does not keep the previous
     * comment's extras.
     */
    private fun setupCommentList(commentViewHolder: CommentViewHolder, commentListItem: CommentListItem) {
        Glide.with(commentViewHolder.itemView.context)
                .load(commentListItem.avatarUri)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(commentViewHolder.ivAvatar)

        // A positive secondaryIndex marks a reply and is appended. primaryIndex 3 with
        // secondaryIndex 2 shows "#3-2", while a null or 0 secondaryIndex shows "#3".
        if ((commentListItem.secondaryIndex ?: 0) > 0) {
            commentViewHolder.tvCommentNo.text = "#" + commentListItem.primaryIndex + "-" + commentListItem.secondaryIndex
        } else {
            commentViewHolder.tvCommentNo.text = "#" + commentListItem.primaryIndex
        }

        commentViewHolder.tvUsername.text = commentListItem.userName
        commentViewHolder.tvDate.text = commentListItem.date
        // The chapter label stays hidden unless chapter is above 0. In that case it shows that
        // chapter number in the formatted label.
        commentViewHolder.tvChapter.visibility = View.GONE
        if ((commentListItem.chapter ?: -1) > 0) {
            commentViewHolder.tvChapter.text = if ((commentListItem.chapter
                            ?: -1) > 0) String.format("(จากตอนที่ %d)", commentListItem.chapter) else "(จากข้อมูลเบื้องต้น)"
            commentViewHolder.tvChapter.visibility = View.VISIBLE
        }
        // Clearing the image before the optional load means a comment with no sticker never shows
        // an image left by a reused holder.
        commentViewHolder.ivSticker.visibility = View.GONE
        commentViewHolder.ivSticker.setImageDrawable(null)
        if (commentListItem.stickerUri != null) {
            Glide.with(commentViewHolder.itemView.context)
                    .load(commentListItem.stickerUri)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(commentViewHolder.ivSticker)
            commentViewHolder.ivSticker.visibility = View.VISIBLE
        }
        commentViewHolder.tvMessage.text = commentListItem.message
        val canReply = commentListItem.canReply
        // Comments that allow replies show the reply area with a default label. When sub comments
        // exist, the first one supplies the avatar and name shown in the preview.
        if (canReply) {
            commentViewHolder.tvReply.text = "ตอบกลับ"
            commentViewHolder.replyLayout.visibility = View.VISIBLE
            commentViewHolder.tvReply.visibility = View.VISIBLE
            commentViewHolder.ivReplyAvatar.visibility = View.GONE
            commentViewHolder.tvUserReply.visibility = View.GONE
            commentListItem.subCommentList?.let {
                // Only the first reply is previewed
                for (subCommentItem in it) {
                    Glide.with(commentViewHolder.itemView.context)
                            .load(subCommentItem.thumbnail)
                            .circleCrop()
                            .into(commentViewHolder.ivReplyAvatar)
                    commentViewHolder.tvUserReply.text = subCommentItem.aliasName
                    commentViewHolder.ivReplyAvatar.visibility = View.VISIBLE
                    commentViewHolder.tvUserReply.visibility = View.VISIBLE
                    break
                }
                // With more than one loaded sub comment, the label counts the rest from
                // subCommentCount, not from the list size. For example, subCommentCount 5 shows 4
                // more replies.
                if (it.size > 1) commentViewHolder.tvReply.text = String.format("และอีก %d ข้อความตอบกลับ", commentListItem.subCommentCount - 1)
            }

            // Tapping opens the comment thread. canReply is cleared on this same item object
            // before it is put into the intent, so the extra carries false. The list holds this
            // same object, so any later bind of this row takes the non-reply branch.
            commentViewHolder.itemView.setOnClickListener {
                val intent = Intent(commentViewHolder.itemView.context, CommentActivity::class.java)
                intent.putExtra("openFrom", commentListItem.openFrom)
                intent.putExtra("storyId", commentListItem.storyId)
                intent.putExtra("chapterId", commentListItem.chapter ?: -1)
                commentListItem.canReply = false
                intent.putExtra("primaryComment", commentListItem)
                commentViewHolder.itemView.context.startActivity(intent)
            }
        } else {
            // Rows that cannot be replied to get no click handler, which removes any handler left
            // by a reused holder.
            commentViewHolder.replyLayout.visibility = View.GONE
            commentViewHolder.itemView.setOnClickListener(null)
        }
    }

    /**
     * The item carries no data. The row only opens the create-novel screen, with request code 3.
     */
    private fun setupCreateNovel(createNovelViewHolder: CreateNovelViewHolder, createNovelItem: CreateNovelItem) {
        createNovelViewHolder.itemView.setOnClickListener {
            val intent = Intent(createNovelViewHolder.itemView.context, CreateNewNovelActivity::class.java)
            (createNovelViewHolder.itemView.context as Activity).startActivityForResult(intent, 3)
        }
    }

    private fun setupMainSellingItem(sellingMainViewHolder: SellingMainViewHolder, mainSellingItem: MainSellingItem) {
        sellingMainViewHolder.tvMain.text = mainSellingItem.mainText
        sellingMainViewHolder.tvDescription.text = mainSellingItem.description
        sellingMainViewHolder.tvAmount.text = mainSellingItem.amount
        sellingMainViewHolder.tvAmount2.text = mainSellingItem.amount2
    }

    /**
     * Missing pack data shows 0 for price, chapters and pages and an empty title. The state list,
     * when present, must hold at least one entry, because first() throws on an empty list. Only
     * that first entry decides the label and the badge color.
     */
    private fun setupPackItem(packViewHolder: PackViewHolder, packItem: PackItem) {
        packViewHolder.tvPackTitle.text = packItem.packSet?.name
        packViewHolder.tvPackAmount.text = (packItem.packSet?.price ?: 0).toString() + " Coin"
        packViewHolder.tvChapterCount.text = (packItem.packSet?.chapterTotal ?: 0).toString() + " ตอน"
        packViewHolder.tvPageCount.text = (packItem.packSet?.pageA4 ?: 0).toString() + " หน้า A4"

        val stateStr = packItem.packSet?.state?.first()
        packViewHolder.tvPackStatus.text = getPackItemStateText(stateStr)
        setPackItemStateTextColor(stateStr, packViewHolder.tvPackStatus)

        // The revenue cell shows sellCount, or 0 when it is missing.
        packViewHolder.tvRevenue.text = (packItem.packSet?.sellCount ?: 0).toString()
        // The whole packSet goes to the detail screen as an extra, with request code 5.
        packViewHolder.itemView.setOnClickListener {
            val intent = Intent(packViewHolder.itemView.context, PackDetailActivity::class.java)
            intent.putExtra("pack", packItem.packSet)
            (packViewHolder.itemView.context as Activity).startActivityForResult(intent, 5)
        }
    }

    /**
     * Known state codes map to fixed labels. Any other code is shown as it is, and null shows as
     * empty text.
     */
    private fun getPackItemStateText(stateStr: String?): String {
        return when (stateStr) {
            "waiting" -> "รอตรวจ"
            "approved" -> "ตรวจผ่าน"
            "rejected" -> "ไม่ผ่าน"
            "selling" -> "กำลังขาย"
            "deleted" -> "เลิกขาย"
            else -> stateStr ?: ""
        }
    }

    /**
     * Only the five known codes change the background, and approved and selling share the green
     * one. Any other value leaves the badge background as the view already has it.
     */
    private fun setPackItemStateTextColor(stateStr: String?, textView: TextView) {
        when (stateStr) {
            "waiting" -> textView.setBackgroundResource(R.drawable.bg_yellow_round_border)
            "approved" -> textView.setBackgroundResource(R.drawable.bg_green_round_border)
            "rejected" -> textView.setBackgroundResource(R.drawable.bg_red_round_border)
            "selling" -> textView.setBackgroundResource(R.drawable.bg_green_round_border)
            "deleted" -> textView.setBackgroundResource(R.drawable.bg_grey_round_border)
        }
    }

    private fun setupSellingTableHeadItem(sellingTableHeadViewHolder: SellingTableHeadViewHolder, sellingTableHeadItem: SellingTableHeadItem) {
        sellingTableHeadViewHolder.tvColumn1.text = sellingTableHeadItem.column1Text
        sellingTableHeadViewHolder.tvColumn2.text = sellingTableHeadItem.column2Text
        sellingTableHeadViewHolder.tvColumn3.text = sellingTableHeadItem.column3Text
    }

    private fun setupSelectedChapterItem(selectedChapterViewHolder: SelectedChapterViewHolder, selectedChapterItem: SelectedChapterItem) {
        selectedChapterViewHolder.tvChapterNo.text = selectedChapterItem.chapterNo
        selectedChapterViewHolder.tvChapterTitle.text = selectedChapterItem.chapterTitle
        // Selection and header styling are applied when the flag is true, and taken off a recycled
        // row when it is false.
        if (selectedChapterItem.isSelected) {
            selectedChapterViewHolder.ivChapterState.visibility = View.VISIBLE
            selectedChapterViewHolder.layoutParent.setBackgroundColor(ContextCompat.getColor(selectedChapterViewHolder.itemView.context, R.color.SellingChapter))
        } else {
            selectedChapterViewHolder.ivChapterState.visibility = View.INVISIBLE
            selectedChapterViewHolder.layoutParent.background = null
        }
        if (selectedChapterItem.isHeader) {
            // Bold keeps the view's current typeface family and adds the bold style. The normal
            // branch passes null, which falls back to the default typeface.
            selectedChapterViewHolder.tvChapterTitle.setTypeface(selectedChapterViewHolder.tvChapterTitle.typeface, Typeface.BOLD)
            selectedChapterViewHolder.tvChapterNo.setTypeface(selectedChapterViewHolder.tvChapterNo.typeface, Typeface.BOLD)
        } else {
            selectedChapterViewHolder.tvChapterTitle.setTypeface(null, Typeface.NORMAL)
            selectedChapterViewHolder.tvChapterNo.setTypeface(null, Typeface.NORMAL)
        }
    }

    /**
     * Binds a banner row that hosts a WebView. When the banner requires it, the page loads with an
     * Authorization token header. Link taps inside the page go to a Custom Tab or another app
     * instead of navigating the WebView. The row's height comes either from a fixed dp value or
     * from a share of the screen width. A load error, or any exception during this setup, removes
     * the banner item from recyclerList.
     */
    private fun setupWebViewRecyclerItem(holder: WebViewViewHolder, webViewRecyclerItem: WebViewRecyclerItem) {
        try {
            holder.webView.setWebChromeClient(WebChromeClient())
            holder.webView.setWebViewClient(object : WebViewClient() {
                // This is the older WebViewClient error callback. Removing the item and calling
                // notifyDataSetChanged drops the whole banner row from both the list and the
                // screen.
                override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                    recyclerList?.remove(webViewRecyclerItem)
                    notifyDataSetChanged()
                    super.onReceivedError(view, errorCode, description, failingUrl)
                }

                // Returning true keeps the WebView on the banner page, and false lets it load the
                // link itself.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    return webViewLinkClickOverride(url)
                }

                // Decides where a tapped link goes. The token header is attached only when the
                // banner requires auth and the link's host equals the banner URL's host, ignoring
                // case. A link to any other host gets an empty header bundle. Links that URLUtil
                // does not accept as valid go back to the WebView.
                private fun webViewLinkClickOverride(s: String): Boolean {
                    val headers = Bundle()
                    val bannerHost = webViewRecyclerItem.banner.url?.let { Uri.parse(it).host }
                    if (webViewRecyclerItem.banner.authRequire == true &&
                            bannerHost != null && bannerHost.equals(Uri.parse(s).host, ignoreCase = true)) {
                        headers.putString("Authorization", "Token " + DDUser.getInstance().storeToken)
                    }
                    if (!URLUtil.isValidUrl(s)) {
                        return false
                    }
                    // When inAppWebview is true, a Custom Tab opens with the page title shown.
                    // Otherwise a plain ACTION_VIEW intent lets the system choose an app. Both
                    // routes pass the headers through Browser.EXTRA_HEADERS.
                    if (webViewRecyclerItem.banner.inAppWebview == true) {
                        val builder = CustomTabsIntent.Builder()
                        builder.setShowTitle(true)
                        builder.setInstantAppsEnabled(true)

                        val customTabsIntent = builder.build()
                        customTabsIntent.intent.putExtra(Browser.EXTRA_HEADERS, headers)
                        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        customTabsIntent.launchUrl(holder.itemView.context, Uri.parse(s))
                    } else {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.putExtra(Browser.EXTRA_HEADERS, headers)
                        intent.data = Uri.parse(s)
                        holder.itemView.context.startActivity(intent)
                    }
                    return true
                }
            })

            // These headers are for the banner page itself, separate from the bundle used for link
            // taps. Here the token is sent whenever authRequire is true, whatever the host.
            val headers: MutableMap<String, String> = LinkedHashMap()
            if (webViewRecyclerItem.banner.authRequire == true) {
                headers["Authorization"] = "Token " + DDUser.getInstance().storeToken
            }
            // A null URL loads nothing, but the row is still sized below.
            webViewRecyclerItem.banner.url?.let {
                holder.webView.loadUrl(it, headers) }
            holder.webView.setScrollContainer(false)
            val webSettings = holder.webView.settings
            // A wide viewport together with overview mode zooms the page out so its width fits the
            // row.
            webSettings.setUseWideViewPort(true)
            webSettings.setLoadWithOverviewMode(true)

            val params = holder.layout.layoutParams
            // A null or 0 percentage uses viewHeight in dp, or 120 dp when that is missing.
            // Otherwise the height is that percentage of the display width in pixels. For example,
            // a display 1080 px wide at 50 percent gives 540 px.
            if (webViewRecyclerItem.banner.viewHeightByPercentage == 0 || webViewRecyclerItem.banner.viewHeightByPercentage == null) {
                params.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, webViewRecyclerItem.banner.viewHeight?.toFloat() ?: 120f, holder.itemView.context.resources.displayMetrics).toInt()
            } else {
                // Height is a percentage of the screen width
                val display = (holder.itemView.context as Activity).windowManager?.defaultDisplay
                val size = Point()
                display?.getSize(size)
                params.height = ((size.x * webViewRecyclerItem.banner.viewHeightByPercentage!!) / 100.0).toInt()
            }
            holder.layout.setLayoutParams(params)
        } catch (e: Exception) {
            // The removal is posted to the row's view, so it runs after the current bind.
            // RecyclerView does not allow the list to be changed and notified while it is binding.
            holder.itemView.post {
                recyclerList?.remove(webViewRecyclerItem)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Binds a dashboard notification about a comment. The avatar and name come from the first
     * participant, so participant, when present, must not be empty. When notification is null,
     * only the avatar is loaded and nothing else is set.
     */
    private fun setupDashboardCommentItem(holder: DashboardCommentViewHolder, dashboardCommentItem: DashboardCommentItem) {
        Glide.with(holder.itemView.context)
                .load(dashboardCommentItem.eventsItem?.participant?.first()?.thumbnail)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.ivAvatar)

        // A subCommentId of exactly 0 selects the new-comment wording, and any other value, null
        // included, selects the reply wording. The heading is HTML with the participant name and
        // the novel title in bold, plus a chapter suffix when chapter is not 0.
        dashboardCommentItem.eventsItem?.notification?.let { commentItem ->
            val chapterStr = if (commentItem.subCommentId == 0) {
                " ได้แสดงความคิดเห็นในนิยายเรื่อง"
            } else {
                " ได้ตอบกลับความคิดเห็นในนิยายเรื่อง"
            }
            val chapterNo = if (commentItem.chapter == 0) {
                ""
            } else {
                " (ตอนที่ ${dashboardCommentItem.eventsItem?.notification?.chapter})"
            }
            val commentTitle = "<b>${dashboardCommentItem.eventsItem?.participant?.first()?.aliasname}</b>$chapterStr<b> ${commentItem.title}</b>$chapterNo"
            holder.tvTitleComment.text = Html.fromHtml(commentTitle)
            holder.tvDate.text = DateHelper.getDateTimeString(dashboardCommentItem.eventsItem?.lastUpdate)
            holder.tvMessage.text = commentItem.message

            if (commentItem.sticker != null) {
                Glide.with(holder.itemView.context)
                        .load(commentItem.sticker?.url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.ivSticker)
                holder.ivSticker.visibility = View.VISIBLE
            } else {
                holder.ivSticker.visibility = View.GONE
            }

            // storyId is filled from commentItem.id. For a reply, a CommentsItemDao is rebuilt
            // from the notification and the first participant and sent as the primary comment,
            // with missing numeric ids set to -1. A top-level comment sends no primary comment
            // extra.
            holder.itemView.setOnClickListener {
                val intent = Intent(holder.itemView.context, CommentActivity::class.java)
                intent.putExtra("openFrom", dashboardCommentItem.openFrom)
                intent.putExtra("storyId", commentItem.id)
                intent.putExtra("chapterId", commentItem.chapter)
                if (commentItem.subCommentId != 0) {
                    val commentsItemDao = NovelMainCommentDao.CommentsItemDao()
                    commentsItemDao.setPrimaryIndex(commentItem.mainCommentId ?: -1)
                    commentsItemDao.setSecondaryIndex(commentItem.subCommentId ?: -1)
                    commentsItemDao.setChapterIndex(commentItem.chapter ?: -1)
                    commentsItemDao.setMessageText(commentItem.message)
                    commentsItemDao.setAvatar(dashboardCommentItem.eventsItem?.participant?.first()?.thumbnail)
                    commentsItemDao.setUserId(dashboardCommentItem.eventsItem?.participant?.first()?.userId ?: -1)
                    commentsItemDao.setAliasname(dashboardCommentItem.eventsItem?.participant?.first()?.aliasname)
                    commentsItemDao.setUsername(dashboardCommentItem.eventsItem?.participant?.first()?.username)
                    commentsItemDao.setCommentedDatetime(dashboardCommentItem.eventsItem?.participant?.first()?.lastUpdate)
                    commentsItemDao.setSticker(commentItem.sticker)
                    intent.putExtra("primaryComment", CommentListItem(commentsItemDao, commentItem.id ?: -1, dashboardCommentItem.openFrom))
                }
                holder.itemView.context.startActivity(intent)
            }
        }
    }

    /**
     * Both the total-income text and the upper layout open the income report. The other values are
     * shown exactly as the item gives them.
     */
    private fun setupDashboardSellingStatItem(holder: DashboardSellingStatViewHolder, dashboardSellStatItem: DashboardSellStatItem) {
        holder.tvTotalIncome.text = dashboardSellStatItem.withdrawableIncome
        holder.tvTotalIncome.setOnClickListener {
            val intent = Intent(holder.itemView.context, IncomeReportActivity::class.java)
            holder.itemView.context.startActivity(intent)
        }

        holder.tvMonthlyIncome.text = dashboardSellStatItem.monthlyIncome
        holder.tvMonthlySellCount.text = dashboardSellStatItem.monthlySellCount
        holder.upperLayout.setOnClickListener {
            val intent = Intent(holder.itemView.context, IncomeReportActivity::class.java)
            holder.itemView.context.startActivity(intent)
        }
    }

    /**
     * The avatar is cropped to a circle. The pack cover gets corners rounded by 16, which Glide's
     * RoundedCorners takes as pixels.
     */
    private fun setupPackTransactionItem(holder: PackTransactionViewHolder, packTransactionItem: PackTransactionItem) {
        Glide.with(holder.itemView.context)
                .load(packTransactionItem.avatarUri)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.ivAvatar)

        Glide.with(holder.itemView.context)
                .load(packTransactionItem.packCoverUri)
                .transform(RoundedCorners(16))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.ivPackCover)

        holder.tvUsername.text = packTransactionItem.username
        holder.tvDate.text = packTransactionItem.date
        holder.tvNovelTitle.text = packTransactionItem.novelTitle
        holder.tvPackTitle.text = packTransactionItem.packTitle
    }

    /**
     * Binds the newer pack card. It follows the same title, price and state badge rules as
     * setupPackItem and adds a colored state bar and an optional discount.
     */
    private fun setupPackItemV2(holder: PackItemV2ViewHolder, packItemV2: PackItemV2) {
        val packSet = packItemV2.packSet

        Glide.with(holder.itemView.context)
                .load(packItemV2.packCoverUri)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.ivPackCover)

        holder.tvNovelTitle.text = packSet?.name
        holder.tvPackAmount.text = (packSet?.price ?: 0).toString() + " Coin"

        // As with the older pack row, only the first state entry counts, and an empty state list
        // throws.
        val stateStr = packSet?.state?.first()
        holder.tvPackStatus.text = getPackItemStateText(stateStr)
        setPackItemStateTextColor(stateStr, holder.tvPackStatus)

        // The state bar colors follow the badge colors. An unknown state leaves the bar background
        // unchanged.
        when (stateStr) {
            "waiting" -> holder.viewColorStateBar.setBackgroundResource(R.drawable.bg_yellow_half_round)
            "approved" -> holder.viewColorStateBar.setBackgroundResource(R.drawable.bg_green_half_round)
            "rejected" -> holder.viewColorStateBar.setBackgroundResource(R.drawable.bg_red_half_round)
            "selling" -> holder.viewColorStateBar.setBackgroundResource(R.drawable.bg_green_half_round)
            "deleted" -> holder.viewColorStateBar.setBackgroundResource(R.drawable.bg_grey_half_round)
        }

        val countCampaign = packSet?.campaign?.size ?: 0
        // When any campaign exists, the first campaign's original price is shown as the former
        // price beside the discount badge. With no campaign, both views are hidden.
        if (countCampaign > 0) {
            holder.tvDiscountCoin.text = packSet?.campaign?.first()?.priceOriginal.toString() + " Coin"
            // Strike-through is added to the existing paint flags.
            holder.tvDiscountCoin.paintFlags = holder.tvDiscountCoin.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.tvDiscountBadge.visibility = View.VISIBLE
            holder.tvDiscountCoin.visibility = View.VISIBLE
        } else {
            holder.tvDiscountBadge.visibility = View.GONE
            holder.tvDiscountCoin.visibility = View.GONE
        }

        // This row uses request code 1 where the older pack row uses 5, so the host tells the two
        // apart by code.
        holder.itemView.setOnClickListener {
            val intent = Intent(holder.itemView.context, PackDetailActivity::class.java)
            intent.putExtra("pack", packSet)
            (holder.itemView.context as Activity).startActivityForResult(intent, 1)
        }
    }

    /**
     * Binds one option of a filter list. An option that has packs opens a further list, and an
     * option without packs ends the selection.
     */
    private fun setupFilterListItem(holder: FilterListItemViewHolder, filterListItem: FilterListItem) {
        if (filterListItem.checked) {
            holder.ivCheckIcon.setImageResource(R.drawable.ic_check_circle_24dp)
        } else {
            holder.ivCheckIcon.setImageResource(R.drawable.ic_radio_button_unchecked_24dp)
        }

        holder.tvFilterName.text = filterListItem.title

        // A null or 0 packCount hides the count, and the click action below uses the same test to
        // choose its path.
        if ((filterListItem.packCount ?: 0) > 0) {
            holder.tvPackCount.text = filterListItem.packCount.toString() + " แพ็กเกจ"
            holder.tvPackCount.visibility = View.VISIBLE
        } else {
            holder.tvPackCount.visibility = View.GONE
        }

        holder.itemView.setOnClickListener {
            // A leaf option returns storyId, packId and title to the caller with RESULT_OK and
            // closes this screen.
            if ((filterListItem.packCount ?: 0) <= 0) {
                val activity = holder.itemView.context as Activity
                val data = Intent()
                data.putExtra("storyId", filterListItem.storyId)
                data.putExtra("packId", filterListItem.packId)
                data.putExtra("label", filterListItem.title)
                activity.setResult(Activity.RESULT_OK, data)
                activity.finish()
            } else {
                // An option with packs opens NovelPackFilterActivity for that story with request
                // code 5, so its result comes back to this activity.
                val activity = holder.itemView.context as Activity
                val intent = Intent(activity, NovelPackFilterActivity::class.java)
                intent.putExtra("storyId", filterListItem.storyId)
                intent.putExtra("title", filterListItem.title)
                activity.startActivityForResult(intent, 5)
            }
        }
    }
}
