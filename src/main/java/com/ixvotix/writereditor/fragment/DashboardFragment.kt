/*
 * Shows a paged, pull-to-refresh list fed by DashboardViewModel. Each tableData emission replaces
 * the adapter's whole item list and stops the refresh spinner. The initial setup and a swipe call
 * loadData(true), while a retry-row tap and scrolling near the end call loadData(false). Scroll
 * paging is gated by canLoadMore, a copy of the view model's own flag.
 */
package com.ixvotix.writereditor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.adapter.BaseRecyclerViewAdapter
import com.ixvotix.writereditor.listItem.BaseRecyclerViewItem
import com.ixvotix.writereditor.listItem.DividerDecoration
import com.ixvotix.writereditor.viewmodel.DashboardViewModel

class DashboardFragment : Fragment() {

    /**
     * Stays -1 unless an arguments Bundle is present; then onCreate overwrites it, with 0 if the
     * key is absent.
     */
    var storyId: Int = -1

    lateinit var rootView: View
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var dashboardViewModel: DashboardViewModel
    var mRecyclerViewAdapter: BaseRecyclerViewAdapter = BaseRecyclerViewAdapter()
    lateinit var mLayoutManager: LinearLayoutManager
    lateinit var mRecyclerView: RecyclerView

    /**
     * Starts false, so scrolling requests no page until the view model's canLoadMore first emits
     * true.
     */
    var canLoadMore: Boolean = false

    companion object {

        @JvmStatic
        fun newInstance(storyId: Int): DashboardFragment {
            val fragment = DashboardFragment()
            val args = Bundle()
            // Keeping the id in arguments lets it return when the system recreates the fragment;
            // onCreate reads the same key back.
            args.putInt("storyId", storyId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            storyId = it.getInt("storyId")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_dashboard, container, false)
        initInstances(rootView)
        return rootView
    }

    /**
     * The retry and scroll lambdas read dashboardViewModel only when they fire. The tableData
     * observer touches swipeRefreshLayout only once the view lifecycle has started, which is after
     * all three steps have run.
     */
    private fun initInstances(rootView: View) {
        setupRecyclerView(rootView)
        setupViewModel()
        setupSwipeRefresh(rootView)
    }

    private fun setupSwipeRefresh(rootView: View) {
        swipeRefreshLayout = rootView.findViewById(R.id.dashboard_swipe_refresh_layout)
        swipeRefreshLayout.setOnRefreshListener { dashboardViewModel.loadData(true) }
    }

    private fun setupRecyclerView(rootView: View) {
        mRecyclerView = rootView.findViewById(R.id.dashboard_recycler)
        mLayoutManager = LinearLayoutManager(context)
        mRecyclerViewAdapter.setRetryClickListener(View.OnClickListener { dashboardViewModel.loadData(false) })
        mRecyclerView.adapter = mRecyclerViewAdapter
        mRecyclerView.layoutManager = mLayoutManager
        context?.let {
            mRecyclerView.addItemDecoration(DividerDecoration(it))
        }
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Load the next page once the list is within five items of its end
                if (mLayoutManager.childCount + mLayoutManager.findFirstVisibleItemPosition() >= mLayoutManager.itemCount - 5
                    && canLoadMore) {
                    // Example: 10 attached rows, the first visible at 36 and 50 items give 46 >=
                    // 45, so the next page is requested.
                    dashboardViewModel.loadData(false)
                }
            }
        })
    }

    private fun setupViewModel() {

        dashboardViewModel = ViewModelProviders.of(this).get(DashboardViewModel::class.java)

        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed and
        // added again when it is recreated.
        dashboardViewModel.tableData.observe(viewLifecycleOwner, Observer { recyclerList ->
            mRecyclerViewAdapter.setRecyclerItem(recyclerList as MutableList<BaseRecyclerViewItem>)
            mRecyclerViewAdapter.notifyDataSetChanged()
            swipeRefreshLayout.isRefreshing = false
        })

        dashboardViewModel.canLoadMore.observe(viewLifecycleOwner, Observer { this.canLoadMore = it })

        dashboardViewModel.loadData(true)
    }

    fun scrollToTop() {
        // Before onCreateView runs, the lateinit mRecyclerView is unset and this access throws;
        // the catch discards that and any other exception.
        try {
            mRecyclerView.smoothScrollToPosition(0)
        } catch (e: Exception) {
        }

    }
}
