/*
 * Lists a novel's chapters inside NovelActivity, whose shared novelPageViewModel owns the data.
 * The fragment never loads data itself. A retry-row tap, scrolling near the end and the initial
 * setup call loadNovelHeaderAndChapterList with no page, while a swipe passes page = 1. Each
 * chapterListItem emission replaces the adapter's items and stops the refresh spinner, and
 * onActivityResult asks the activity to refresh.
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

class NovelChapterIndexFragment : Fragment() {

    lateinit var rootView: View

    lateinit var mLayoutManager: LinearLayoutManager
    lateinit var recyclerViewAdapter: BaseRecyclerViewAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_novel_chapter_index, container, false)
        // rootView must be assigned before these steps, since each of them looks its views up in
        // it.
        setupRecyclerView()
        setupViewModel()
        setupSwipeRefresh()

        return rootView
    }

    private fun setupRecyclerView() {
        recyclerViewAdapter = BaseRecyclerViewAdapter()
        recyclerViewAdapter.setRetryClickListener(View.OnClickListener {
            // Retry, scroll and swipe calls reach the view model only when the host is a
            // NovelActivity; otherwise they do nothing.
            when (activity) {
                is NovelActivity ->
                    (activity as NovelActivity).novelPageViewModel.loadNovelHeaderAndChapterList()
            }
        })
        mLayoutManager = LinearLayoutManager(context)
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.index_recycler).apply {
            layoutManager = mLayoutManager
            adapter = recyclerViewAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Load more chapters once the list is within five items of its end. A lone row,
                    // such as the retry row of a failed page, loads nothing: the retry is a tap.
                    if (recyclerViewAdapter.itemCount > 1 && mLayoutManager.childCount + mLayoutManager.findFirstVisibleItemPosition() >= mLayoutManager.itemCount - 5) {
                        // Example: 8 attached rows, the first visible at 23 and 30 items give 31
                        // >= 25, so a load is requested; with a single item nothing happens
                        // whatever its position.
                        when (activity) {
                            is NovelActivity ->
                                (activity as NovelActivity).novelPageViewModel.loadNovelHeaderAndChapterList()
                        }
                    }
                }
            })
        }
    }

    private fun setupSwipeRefresh() {
        rootView.findViewById<SwipeRefreshLayout>(R.id.index_swipe_refresh_layout).run {
            // A swipe asks for page 1 explicitly, while the other calls leave the page to the view
            // model's default.
            setOnRefreshListener {
                when (activity) {
                    is NovelActivity ->
                        (activity as NovelActivity).novelPageViewModel.loadNovelHeaderAndChapterList(page = 1)
                }
            }
        }
    }

    /**
     * Unlike the other handlers, this casts without a check, so the host must be a NovelActivity
     * or the cast throws. The observer runs only while the view lifecycle is started, when view is
     * already set.
     */
    private fun setupViewModel() {
        (activity as NovelActivity).novelPageViewModel.chapterListItem.observe(viewLifecycleOwner, Observer { recyclerItems ->
            recyclerViewAdapter.setRecyclerItem(recyclerItems as MutableList<BaseRecyclerViewItem>)
            recyclerViewAdapter.notifyDataSetChanged()
            view!!.findViewById<SwipeRefreshLayout>(R.id.index_swipe_refresh_layout).isRefreshing = false
        })
        (activity as NovelActivity).novelPageViewModel.loadNovelHeaderAndChapterList()
    }

    /**
     * Any result from an activity started by this fragment, whatever its codes, makes the host
     * refresh; this cast also needs a NovelActivity host.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (activity as NovelActivity).refresh()
    }

    companion object {

        @JvmStatic
        fun newInstance() =
                NovelChapterIndexFragment().apply {
                    arguments = Bundle().apply {

                    }
                }
    }
}
