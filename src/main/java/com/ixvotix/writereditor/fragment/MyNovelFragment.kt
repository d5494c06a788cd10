/*
 * Shows the writer's novels in one list that the fragment owns and changes, and the adapter is
 * given that same list. refresh rebuilds the list from the local pins and starts again at page 1.
 * loadPage fetches the next page from WriterApi and inserts rows just before loadingItem, which
 * sits directly above createNovelItem. A generation counter drops answers to requests made before
 * the latest refresh. done clears the loading flag, the spinner row and the swipe indicator.
 */
package com.ixvotix.writereditor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvotix.DDAL.callbacker.CallbackerJSON
import com.ixvotix.DDAL.libraries.BaseAPI
import com.ixvotix.DDAL.libraries.MyJSON
import com.ixvotix.writereditor.adapter.BaseRecyclerViewAdapter
import com.ixvotix.writereditor.dao.MeNovelDao
import com.ixvotix.writereditor.databinding.FragmentMyNovelBinding
import com.ixvotix.writereditor.helper.PiningNovelDBHelper
import com.ixvotix.writereditor.listItem.BaseRecyclerViewItem
import com.ixvotix.writereditor.listItem.CreateNovelItem
import com.ixvotix.writereditor.listItem.EmptyItem
import com.ixvotix.writereditor.listItem.LoadingItem
import com.ixvotix.writereditor.listItem.NovelListItem
import com.ixvotix.writereditor.listItem.RetryItem
import com.ixvotix.writereditor.listItem.SessionHeaderItem
import com.ixvotix.writereditor.model.WriterApi
import com.ixvotix.writereditor.util.DDUserUtils

/**
 * The writer's novels under a header: the pinned novels first, then the rest page by page, and the
 * create-novel row last.
 */
class MyNovelFragment : Fragment() {

    private lateinit var binding: FragmentMyNovelBinding
    private val adapter = BaseRecyclerViewAdapter()
    /**
     * The backing list shared with the adapter through setRecyclerList; every change is followed
     * by notifyDataSetChanged.
     */
    private val list = ArrayList<BaseRecyclerViewItem>()
    /**
     * The single spinner row; while a page loads, its index is where new rows go.
     */
    private val loadingItem = LoadingItem()
    private val createNovelItem = CreateNovelItem()
    /**
     * The next page to request, starting at 1 and advanced only by a successful answer.
     */
    private var page = 1
    /**
     * False once a page comes back empty or the server answers not-found; only refresh sets it
     * back to true.
     */
    private var canLoadMore = true
    /**
     * Keeps the scroll listener from starting a second request while one is pending.
     */
    private var loading = false
    /**
     * Raised by each refresh; a callback whose captured value differs belongs to an older list and
     * is ignored.
     */
    private var generation = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMyNovelBinding.inflate(inflater, container, false)
        val layoutManager = LinearLayoutManager(context)
        binding.recycler.layoutManager = layoutManager
        binding.recycler.adapter = adapter
        binding.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fires on every scroll that shows the last row; loadPage ignores the calls while
                // a request is pending or paging has ended.
                if (layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1) loadPage()
            }
        })
        adapter.setRetryClickListener { loadPage() }
        binding.swipeRefreshLayout.setOnRefreshListener { refresh() }
        refresh()
        return binding.root
    }

    fun refresh() {
        list.clear()
        list.add(SessionHeaderItem("นิยายของฉัน"))
        list.addAll(PiningNovelDBHelper.getInstance(requireContext()).pinedList)
        list.add(createNovelItem)
        // Invalidates requests already in flight, and loading is reset so the new first page can
        // start at once.
        generation++
        page = 1
        canLoadMore = true
        loading = false
        adapter.setRecyclerList(list)
        adapter.notifyDataSetChanged()
        loadPage()
    }

    private fun loadPage() {
        if (!canLoadMore || loading) return
        loading = true
        val request = generation
        // Old retry rows are removed so that at most one shows after a new failure.
        list.removeAll { it is RetryItem }
        list.add(list.indexOf(createNovelItem), loadingItem)
        adapter.notifyDataSetChanged()
        WriterApi().getMyNovel(DDUserUtils().getUserId(requireContext()), page, object : CallbackerJSON() {
            override fun success(o: MyJSON) {
                if (request != generation || !isAdded) return
                val pinned = PiningNovelDBHelper.getInstance(requireContext())
                val novels = MeNovelDao.objectFromData(o.get("data").toString()).novel.orEmpty()
                novels.forEach {
                    // Matches by storyId against rows already shown, whether they are pinned or
                    // came from an earlier page.
                    val shown = list.indexOfFirst { item -> item is NovelListItem && item.storyId == it.id }
                    val item = NovelListItem(it.id, it.title, it.thumb, it.category, it.chapter, shown >= 0, it.type)
                    // E.g. id 7 pinned at index 1 replaces that row in place, while an unseen id 9
                    // goes in just above the spinner.
                    if (shown < 0) list.add(list.indexOf(loadingItem), item)
                    else {
                        // A pinned novel keeps its place, with the server's latest title, count and cover.
                        list[shown] = item
                        // The local pin record is updated too, and a null category is stored as
                        // "".
                        pinned.updatePinedNovel(it.title, it.category ?: "", it.chapter, it.thumb, it.id)
                    }
                }
                // An empty page ends paging. page is still advanced, but no further load starts.
                canLoadMore = novels.isNotEmpty()
                page++
                done()
            }

            override fun fail(code: Int, message: String?) {
                if (request != generation) return
                // Only not-found ends paging; any other code leaves a retry row, and the same page
                // is asked for again.
                canLoadMore = code != BaseAPI.CODE_NOT_FOUND.toInt()
                if (canLoadMore) list.add(list.indexOf(loadingItem), RetryItem())
                else if (list.none { it is NovelListItem }) list.add(list.indexOf(loadingItem), EmptyItem("ยังไม่มีนิยาย"))
                done()
            }

            override fun noConnection() {
                if (request != generation) return
                // A lost connection always offers a retry and leaves the page and paging state as
                // they were.
                list.add(list.indexOf(loadingItem), RetryItem())
                done()
            }
        })
    }

    private fun done() {
        loading = false
        list.remove(loadingItem)
        adapter.notifyDataSetChanged()
        // Stops the pull-to-refresh indicator after any outcome.
        if (::binding.isInitialized) binding.swipeRefreshLayout.isRefreshing = false
    }
}
