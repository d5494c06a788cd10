/*
 * Shows the drafts of the host NovelActivity in a list that loads more pages while scrolling,
 * offers a retry tap and supports pull to refresh. All three paths call loadDraft on the
 * activity's shared novelPageViewModel. The fragment keeps no list of its own: each draftListItem
 * update from the view model replaces the adapter's rows and stops the refresh spinner. The
 * fragment must be hosted by NovelActivity, because setupViewModel and onActivityResult cast the
 * activity without checking it.
 */
package com.ixvotix.writereditor.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.activity.NovelActivity
import com.ixvotix.writereditor.adapter.BaseRecyclerViewAdapter
import com.ixvotix.writereditor.listItem.BaseRecyclerViewItem

class NovelDraftFragment : Fragment() {

    /**
     * A new adapter is built on every onCreateView, so rows are not kept across view recreation.
     */
    lateinit var recyclerViewAdapter: BaseRecyclerViewAdapter

    lateinit var mLayoutManager: LinearLayoutManager
    lateinit var rootView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_novel_draft, container, false)

        // setupRecyclerView must run before setupViewModel, because the observer writes into
        // recyclerViewAdapter, a lateinit property.
        setupRecyclerView()
        setupViewModel()
        setupSwipeRefresh()
        return rootView
    }

    private fun setupRecyclerView() {
        recyclerViewAdapter = BaseRecyclerViewAdapter()

        // When button retry is clicked the current page is requested again.
        recyclerViewAdapter.setRetryClickListener { _ ->
            if (activity is NovelActivity) {
                (activity as NovelActivity).novelPageViewModel
                    .loadDraft()
            }
        }

        mLayoutManager = LinearLayoutManager(context)
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.draft_recycler)
        recyclerView.layoutManager = mLayoutManager
        recyclerView.adapter = recyclerViewAdapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Load more drafts when within 5 items of the end of the list. A lone row, such as
                // the retry row of a failed page, loads nothing: the retry is a tap.
                if (recyclerViewAdapter.itemCount > 1 && mLayoutManager.childCount + mLayoutManager.findFirstVisibleItemPosition() >= mLayoutManager.itemCount - 5) {
                    // With 20 items, the first visible item at 12 and 4 children on screen, 12 + 4
                    // = 16 ≥ 20 − 5 = 15, so another page is requested. This runs on every scroll
                    // callback that passes the test.
                    if (activity is NovelActivity) {
                        (activity as NovelActivity).novelPageViewModel
                            .loadDraft()
                    }

                }
            }
        })
    }

    private fun setupSwipeRefresh() {
        val swipeRefreshLayout = rootView.findViewById<SwipeRefreshLayout>(R.id.draft_swipe_refresh_layout)
        swipeRefreshLayout.setOnRefreshListener {
            if (activity is NovelActivity) {
                (activity as NovelActivity).novelPageViewModel
                    .loadDraft(page = 1)
            }

        }
    }

    private fun setupViewModel(){
        val novelPageViewModel = (activity as NovelActivity).novelPageViewModel
        novelPageViewModel.draftListItem
            .observe(viewLifecycleOwner, Observer { list ->
                recyclerViewAdapter.setRecyclerItem(list as MutableList<BaseRecyclerViewItem>)
                // The adapter is told that the whole data set changed, so every row is rebound
                // after each update.
                recyclerViewAdapter.notifyDataSetChanged()
                // Every list update clears the spinner, including updates from scroll paging and
                // retries. The observer is tied to viewLifecycleOwner, so it runs only while the
                // view exists.
                view!!.findViewById<SwipeRefreshLayout>(R.id.draft_swipe_refresh_layout).isRefreshing = false
            })
        // The first load is requested only after the observer is attached, so its result is
        // delivered to this view.
        novelPageViewModel.loadDraft()
    }

    /**
     * Every returning activity triggers a refresh of the host, whatever the request or result
     * code, cancellations included.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (activity as NovelActivity).refresh()
    }

    companion object {
        @JvmStatic
        fun newInstance() : NovelDraftFragment {
            // The attached Bundle is empty, so arguments is non-null, though nothing is read from
            // it.
            val fragment = NovelDraftFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
