/*
 * Lists the rows of IncomeReportViewModel.tableData in a RecyclerView. The view model is taken
 * from the activity, so this tab shows whatever the activity's report last posted, and each new
 * value replaces all the adapter's items.
 */
package com.ixvotix.writereditor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvotix.writereditor.adapter.TotalIncomeAdapter
import com.ixvotix.writereditor.databinding.FragmentTotalIncomeBinding
import com.ixvotix.writereditor.viewmodel.IncomeReportViewModel

/**
 * The income report's first tab: the chosen year's income month by month.
 */
class TotalIncomeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentTotalIncomeBinding.inflate(inflater, container, false)
        val adapter = TotalIncomeAdapter()
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = adapter
        // Observed with viewLifecycleOwner, so the observer ends with the view and a recreated
        // view gets the latest value at once.
        ViewModelProvider(requireActivity()).get(IncomeReportViewModel::class.java)
            .tableData.observe(viewLifecycleOwner) { adapter.setRecyclerItem(it.toMutableList()) }
        return binding.root
    }

    companion object {
        fun newInstance() = TotalIncomeFragment()
    }
}
