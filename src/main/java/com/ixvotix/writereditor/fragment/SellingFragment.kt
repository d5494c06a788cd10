/*
 * Shows sales for one story: a list of pack rows, total income, monthly income, monthly sale count
 * and month labels. All of these come from a PackListViewModel scoped to this fragment. storyId
 * and storyTitle arrive as arguments set by newInstance and are read in onCreate. The fragment
 * then uses them to query the view model and to open SellingDashBoardActivity from the income
 * header. A Query for the story is sent each time the view is created and on each swipe refresh.
 */
package com.ixvotix.writereditor.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixvotix.DDAL.api.core.RetrofitBuilder
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.activity.SellingDashBoardActivity
import com.ixvotix.writereditor.adapter.BaseRecyclerViewAdapter
import com.ixvotix.writereditor.listItem.BaseRecyclerViewItem
import com.ixvotix.writereditor.service.ApiService
import com.ixvotix.writereditor.viewmodel.PackListViewModel
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Locale

/**
 * A simple [Fragment] subclass.
 *
 */
class SellingFragment : Fragment() {

    lateinit var mRecyclerView : RecyclerView
    /**
     * The adapter and its starting empty list belong to the fragment instance, not the view, so
     * they outlive a view recreation.
     */
    var mRecyclerViewAdapter = BaseRecyclerViewAdapter()
    var mRecyclerItems = ArrayList<BaseRecyclerViewItem>()
    lateinit var mLayoutManager: LinearLayoutManager
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var packListViewModel: PackListViewModel
    //Data
    var storyId = 0
    var storyTitle = ""
    lateinit var rootView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            storyId = it.getInt("storyId")
            // A missing or null title becomes an empty string.
            storyTitle = it.getString("storyTitle")?: ""
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_pack_list, container, false)

        initInstances(rootView)

        return rootView
    }

    fun initInstances(rootView: View) {
        setupRecyclerView(rootView)
        setupViewModel()
        setupSwipeRefresh(rootView)
        // The income header opens the novel's sales of the year
        rootView.findViewById<View>(R.id.chart_header_layout).setOnClickListener {
            // The dashboard receives the same story id and title under the same keys this fragment
            // was given.
            startActivity(Intent(context, SellingDashBoardActivity::class.java)
                    .putExtra("storyId", storyId)
                    .putExtra("storyTitle", storyTitle))
        }
    }

    private fun setupViewModel() {
        // ViewModelProviders.of(this) ties the view model to this fragment, not to the activity,
        // so it is not shared with sibling fragments. apiService is replaced on every view
        // creation.
        packListViewModel = ViewModelProviders.of(this).get(PackListViewModel::class.java)
        packListViewModel.apiService = ApiService(RetrofitBuilder.noCache())
        packListViewModel.tableData
                .observe(viewLifecycleOwner, Observer { list ->
                    mRecyclerViewAdapter.setRecyclerItem(list as MutableList<BaseRecyclerViewItem>)
                })
        packListViewModel.summaryIncome
                .observe(viewLifecycleOwner, Observer {
                    // US grouping is applied before the currency sign is prefixed, so 1234567.5 is
                    // shown as "฿ 1,234,567.5".
                    view!!.findViewById<TextView>(R.id.tv_total_income).text = "฿ " + NumberFormat.getNumberInstance(Locale.US).format(it)
                })
        packListViewModel.monthlyIncome
                .observe(viewLifecycleOwner, Observer {
                    view!!.findViewById<TextView>(R.id.tv_monthly_income).text = "฿ " + NumberFormat.getNumberInstance(Locale.US).format(it)
                })
        packListViewModel.monthlySellCount
                .observe(viewLifecycleOwner, Observer { sellcount ->
                    view!!.findViewById<TextView>(R.id.tv_monthly_sell_count).text = NumberFormat.getNumberInstance(Locale.US).format(sellcount)
                })
        // The same month text is appended, with no space, to two fixed label prefixes.
        packListViewModel.strThisMonth
                .observe(viewLifecycleOwner, Observer { thisMonth ->
                    view!!.findViewById<TextView>(R.id.tv_label_monthly_income).text = "รายได้เดือน"+thisMonth
                    view!!.findViewById<TextView>(R.id.tv_label_monthly_sell_count).text = "ยอดขายเดือน"+thisMonth
                })
        // This runs on every onCreateView, so a recreated view queries again even when the
        // retained view model already holds data.
        packListViewModel.perform(PackListViewModel.PackListAction.Query(storyId))
    }

    private fun setupRecyclerView(rootView: View) {
        mRecyclerView = rootView.findViewById<RecyclerView>(R.id.pack_recycler)
        mLayoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = mRecyclerViewAdapter
        mRecyclerView.layoutManager = mLayoutManager
        // The list starts empty until tableData delivers rows.
        mRecyclerViewAdapter.setRecyclerItem(mRecyclerItems)
    }

    private fun setupSwipeRefresh(rootView: View) {
        swipeRefreshLayout = rootView.findViewById(R.id.pack_swipe_refresh_layout)
        swipeRefreshLayout.setOnRefreshListener {
            packListViewModel.perform(PackListViewModel.PackListAction.Query(storyId))
            // The spinner is cleared as soon as the query is sent, not when its data arrives.
            swipeRefreshLayout.isRefreshing = false
        }
    }
    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment SellingFragment.
         */
        @JvmStatic
        fun newInstance(storyId: Int, storyTitle : String) =
                SellingFragment().apply {
                    // These keys must match the ones read in onCreate.
                    arguments = Bundle().apply {
                        putInt("storyId", storyId)
                        putString("storyTitle", storyTitle)
                    }
                }
    }
}
