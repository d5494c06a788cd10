/*
 * Lists income rows in a RecyclerView, binding view type 1 to an IncomeTableRowItem row and view
 * type 0 to an empty-state row, with each item's type choosing between them. New data arrives
 * through setRecyclerItem, which diffs it against the current list with DiffUtil and dispatches
 * only the positions that changed. Each income row shows its main text, description, amount and a
 * status message whose colour follows the report state's type, and two of those states make the
 * whole row open a link.
 */
package com.ixvotix.writereditor.adapter

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.databinding.ListItemEmptyBinding
import com.ixvotix.writereditor.databinding.ListItemIncomeTableRowBinding
import com.ixvotix.writereditor.holder.EmptyViewHolder
import com.ixvotix.writereditor.listItem.BaseIncomeListViewItem
import com.ixvotix.writereditor.listItem.EmptyItem
import com.ixvotix.writereditor.listItem.IncomeTableRowItem
import java.util.ArrayList
import java.util.Objects

class TotalIncomeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts as an empty list, so the first setRecyclerItem call is diffed against zero items and
     * every new row is dispatched as an insert.
     */
    private var recyclerList : List<BaseIncomeListViewItem>? = ArrayList()
    override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val binding = ListItemIncomeTableRowBinding.inflate(
                        LayoutInflater.from(parent.context)
                        , parent
                        , false
                )
                IncomeTableRowViewHolder(binding)
            }
            0 -> {
                val binding = ListItemEmptyBinding.inflate(
                        LayoutInflater.from(parent.context)
                        , parent
                        , false
                )
                EmptyViewHolder(binding)
            }
            else -> throw NullPointerException("View Type $viewType doesn't match with any existing order detail type")
        }
    }
    override fun onBindViewHolder(holder : RecyclerView.ViewHolder, position : Int) {
        val baseAdapterItem = if (recyclerList == null) {
            null
        } else {
            recyclerList!![position]
        }
        if (holder is IncomeTableRowViewHolder) {
            val incomeTableRowItem = Objects.requireNonNull(baseAdapterItem, "null cannot be cast to non-null type com.ixvotix.writereditor.listItem.IncomeTableRowItem") as IncomeTableRowItem
            holder.bind(incomeTableRowItem)
        }
        // The empty row ignores the list item and binds a fresh EmptyItem.
        if (holder is EmptyViewHolder) {
            val emptyItem = EmptyItem()
            holder.bind(emptyItem)
        }
    }

    override fun getItemCount() : Int {
        return if (recyclerList == null) 0 else recyclerList!!.size
    }

    override fun getItemViewType(position : Int) : Int {
        var viewType = -1
        if (recyclerList != null) {
            val item = recyclerList!![position]
            if (null != item) viewType = item.type
        }
        return viewType
    }


    fun setRecyclerItem(newItemList: MutableList<BaseIncomeListViewItem>) {
        if (this.recyclerList == null) {
            this.recyclerList = newItemList
            notifyItemRangeInserted(0, newItemList.size)
        } else {
            // The diff runs against the old list still held in recyclerList, e.g. an old list [A]
            // and a new list [A, B], where A keeps its four fields, yield one insert at position
            // 1.
            val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = recyclerList?.size ?: 0

                override fun getNewListSize() = newItemList.size

                // Identity is judged by amount, description, main text and report state; two empty
                // rows both cast to null, so every check passes and they count as the same item.
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val old = recyclerList?.get(oldItemPosition) as? IncomeTableRowItem
                    val new = newItemList[newItemPosition] as? IncomeTableRowItem

                    return old?.amount == new?.amount &&
                            old?.description == new?.description &&
                            old?.mainText == new?.mainText &&
                            old?.reportState == new?.reportState
                }

                // This uses the same four-field check as areItemsTheSame, so a row matched as the
                // same item is never reported as changed.
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val old = recyclerList?.get(oldItemPosition) as? IncomeTableRowItem
                    val new = newItemList[newItemPosition] as? IncomeTableRowItem

                    return old?.amount == new?.amount &&
                            old?.description == new?.description &&
                            old?.mainText == new?.mainText &&
                            old?.reportState == new?.reportState
                }
            })

            // The list has to be swapped after calculateDiff, which reads the old one, and before
            // dispatchUpdatesTo, whose notifications lead to binds that read the new one.
            this.recyclerList = newItemList
            result.dispatchUpdatesTo(this)
        }
    }
    class IncomeTableRowViewHolder(private val binding : ListItemIncomeTableRowBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(incomeTableRowItem: IncomeTableRowItem) {
            binding.tvMain.text = incomeTableRowItem.mainText
            binding.tvDate.text = incomeTableRowItem.description
            binding.tvAmount.text = incomeTableRowItem.amount
            // Cleared first because holders are recycled; only the two no-account states add a
            // click handler back.
            binding.root.setOnClickListener(null)
            if (incomeTableRowItem.reportState != null) {
                val reportState = incomeTableRowItem.reportState
                if (reportState != null) {
                    // Unrecognised types get the same colour as paid.
                    when (reportState.type) {
                        "pending" -> binding.tvStatus.setTextColor(ContextCompat.getColor(binding.root.context, R.color.DekDOrange))
                        "paid" -> binding.tvStatus.setTextColor(ContextCompat.getColor(binding.root.context, R.color.WriterGreen))
                        "not_enough" -> binding.tvStatus.setTextColor(ContextCompat.getColor(binding.root.context, R.color.DraftYellow))
                        "no_account" -> {
                            // Opens reportState.url with an ACTION_VIEW intent started from the
                            // row's context.
                            binding.root.setOnClickListener { v: View? ->
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(reportState.url))
                                binding.root.context.startActivity(intent)
                            }
                            binding.tvStatus.setTextColor(ContextCompat.getColor(binding.root.context, R.color.DraftYellow))
                        }
                        "not_enough_no_account" -> {
                            binding.root.setOnClickListener { v: View? ->
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(reportState.url))
                                binding.root.context.startActivity(intent)
                            }
                            binding.tvStatus.setTextColor(ContextCompat.getColor(binding.root.context, R.color.DraftYellow))
                        }
                        else -> binding.tvStatus.setTextColor(ContextCompat.getColor(binding.root.context, R.color.WriterGreen))
                    }
                    binding.tvStatus.text = reportState.message
                }
            } else {
                // Only the text is cleared here; the status colour stays whatever the holder's
                // previous item set.
                binding.tvStatus.text = ""
            }
        }

    }
}
