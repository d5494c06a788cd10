/*
 * Shows TransferListViewModel.tableData in a RecyclerView through an inline adapter with two row
 * kinds. Both view models come from the activity; IncomeReportViewModel only supplies each month's
 * date-range text. Each posted list replaces rows whole and redraws every row.
 */
package com.ixvotix.writereditor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.ixvotix.writereditor.databinding.FragmentTransferListBinding
import com.ixvotix.writereditor.databinding.ListItemTransferEmptyRowBinding
import com.ixvotix.writereditor.databinding.ListItemTransferTableRowBinding
import com.ixvotix.writereditor.viewmodel.IncomeReportViewModel
import com.ixvotix.writereditor.viewmodel.TransferListViewModel

/**
 * The income report's second tab: per month of the chosen year, the income, the tax withheld,
 * the amount transferred and the transfer's state.
 */
class TransferListFragment : Fragment() {

    /**
     * The rows currently shown, empty until the first value is posted; the adapter reads this
     * field directly.
     */
    private var rows: List<TransferListViewModel.TransferItem> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The month ranges read as in the total-income table beside it.
        val incomeReport = ViewModelProvider(requireActivity()).get(IncomeReportViewModel::class.java)
        // The adapter below captures incomeReport, so every bind uses the activity's instance.
        val binding = FragmentTransferListBinding.inflate(inflater, container, false)
        val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = rows.size
            // View type 0 is for rows flagged empty and 1 for the rest; onCreateViewHolder picks
            // the layout by it.
            override fun getItemViewType(position: Int) = if (rows[position].isEmpty) 0 else 1
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val inflater1 = LayoutInflater.from(parent.context)
                val row: ViewBinding = if (viewType == 0) ListItemTransferEmptyRowBinding.inflate(inflater1, parent, false)
                else ListItemTransferTableRowBinding.inflate(inflater1, parent, false)
                // The binding is kept in the itemView's tag, so onBindViewHolder finds its views
                // without a holder subclass.
                return object : RecyclerView.ViewHolder(row.root) {}.also { it.itemView.tag = row }
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val item = rows[position]
                // Dispatches on the stored binding's type; an empty row only gets the month, the
                // range and the income.
                when (val row = holder.itemView.tag) {
                    is ListItemTransferEmptyRowBinding -> {
                        row.tvMonth.text = item.month
                        row.tvDate.text = incomeReport.getMonthlyRangeStrFormat(item.monthIndex, item.year)
                        row.tvAmount.text = item.income
                    }
                    is ListItemTransferTableRowBinding -> {
                        row.tvMonth.text = item.month
                        row.tvDate.text = incomeReport.getMonthlyRangeStrFormat(item.monthIndex, item.year)
                        row.tvIncomeAmount.text = item.income
                        row.tvTaxAmount.text = item.tax
                        row.tvTransferAmount.text = item.transfer
                        // A null reportState leaves both status texts blank rather than showing an
                        // old row's status.
                        row.tvStatus.text = item.reportState?.message ?: ""
                        row.tvStatusNow.text = item.reportState?.description ?: ""
                    }
                }
            }
        }
        binding.recyclerTransfer.layoutManager = LinearLayoutManager(context)
        binding.recyclerTransfer.adapter = adapter
        ViewModelProvider(requireActivity()).get(TransferListViewModel::class.java)
            .tableData.observe(viewLifecycleOwner) {
                rows = it
                // With no diffing, the whole list is redrawn for each posted value.
                adapter.notifyDataSetChanged()
            }
        return binding.root
    }

    companion object {
        fun newInstance() = TransferListFragment()
    }
}
