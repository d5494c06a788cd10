/*
 * Shows a paged list of comments for a story: either top-level comments, or, when a primary
 * comment arrives in the arguments, that comment followed by its replies. onCreateView reads the
 * arguments and calls initInstances, which wires the views and calls refresh to reset state and
 * start the first fetch. Each fetch callback appends items, removes the loading item, sets
 * canLoadMore from pageInfo.hasNext and advances page. The scroll listener and the retry click
 * start the next fetch. recyclerViewItems is shared with the adapter and changed in place, so
 * every change is followed by notifyDataSetChanged.
 */
package com.ixvotix.writereditor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixvotix.DDAL.api.core.RetrofitBuilder
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.adapter.BaseRecyclerViewAdapter
import com.ixvotix.writereditor.dao.DDResponse
import com.ixvotix.writereditor.data.model.MainCommentResponse
import com.ixvotix.writereditor.data.model.SubCommentResponse
import com.ixvotix.writereditor.listItem.BaseRecyclerViewItem
import com.ixvotix.writereditor.listItem.CommentListItem
import com.ixvotix.writereditor.listItem.EmptyItem
import com.ixvotix.writereditor.listItem.LoadingItem
import com.ixvotix.writereditor.listItem.RetryItem
import com.ixvotix.writereditor.service.ApiService
import com.ixvotix.writereditor.view.EnchantedSwipeRefreshLayout
import com.ixvotix.writereditor.wrapper.BaseFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommentFragment : BaseFragment() {
    private var recyclerView: RecyclerView? = null
    private var mLayoutManager: LinearLayoutManager? = null
    private var recyclerViewAdapter: BaseRecyclerViewAdapter? = null
    private var enchantedSwipeRefreshLayout: EnchantedSwipeRefreshLayout? = null
    /**
     * Gate for scroll-triggered paging. It is set to false before a fetch starts, so further
     * scroll events cannot fire duplicate requests. Only a successful response with hasNext turns
     * it back on.
     */
    private var canLoadMore: Boolean = false
    /**
     * The adapter gets this same list through setRecyclerList, so it is mutated in place and never
     * reassigned.
     */
    private val recyclerViewItems = arrayListOf<BaseRecyclerViewItem>()
    /**
     * One-based page sent to the API. It is advanced only after a response reports hasNext, so it
     * always names the next page to request. A failed request leaves it unchanged, and a retry
     * asks for the same page again.
     */
    private var page = 1
    /**
     * These two items are single instances so that contains and remove can find them again in the
     * shared list.
     */
    private val retryItem = RetryItem()
    private val loadingItem = LoadingItem()
    private var storyId: Int = 0
    private var chapter: Int = 0
    private var openFrom: String = ""
    private var primaryComment: CommentListItem? = null
    /**
     * Id of the comment whose replies are fetched. It is 0 when no primary comment was given.
     */
    private var primaryId: Int = 0
    companion object {
        /**
         * With an empty bundle, storyId and chapter read as 0, openFrom as "", and primaryComment
         * as null, which selects top-level mode.
         */
        fun newInstance() = CommentFragment().apply {
            arguments = Bundle()
        }

        /**
         * No chapterId key is stored here, so chapter reads as 0 in onCreateView.
         */
        fun newInstance(storyId: Int, openFrom: String) = CommentFragment().apply {
            val bundle = Bundle()
            bundle.putString("openFrom", openFrom)
            bundle.putInt("storyId", storyId)
            arguments = bundle
        }

        /**
         * A non-null primaryComment switches the fragment to reply mode, where fetchSubComment is
         * used instead of fetchMainComment.
         */
        fun newInstance(primaryComment: CommentListItem?, storyId: Int, chapterId: Int, openFrom: String): CommentFragment = CommentFragment().apply {
            val bundle = Bundle()
            bundle.putString("openFrom", openFrom)
            bundle.putInt("storyId", storyId)
            bundle.putInt("chapterId", chapterId)
            bundle.putParcelable("primaryComment", primaryComment)
            arguments = bundle
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_comment, container, false)
        // Arguments are read again each time the view is created, so these fields follow the
        // bundle rather than any earlier value.
        openFrom = arguments?.getString("openFrom", "") ?: ""
        storyId = arguments?.getInt("storyId") ?: 0
        chapter = arguments?.getInt("chapterId") ?: 0
        primaryComment = arguments?.getParcelable("primaryComment")
        primaryId = primaryComment?.primaryIndex ?: 0
        initInstances(view)
        return view
    }

    private fun initInstances(rootView: View) {
        recyclerView = rootView.findViewById(R.id.comment_recycler)
        enchantedSwipeRefreshLayout = rootView.findViewById(R.id.comment_swipeRefreshLayout)
        enchantedSwipeRefreshLayout?.setOnRefreshListener {
            refresh(false)
        }
        mLayoutManager = LinearLayoutManager(context)
        recyclerView?.layoutManager = mLayoutManager
        recyclerViewAdapter = BaseRecyclerViewAdapter()
        recyclerViewAdapter?.setRecyclerList(recyclerViewItems)
        // Retry swaps the retry item for the loading item and refetches the page that failed,
        // choosing the reply or top-level request the same way refresh does.
        recyclerViewAdapter?.setRetryClickListener(View.OnClickListener {
            recyclerViewItems.remove(retryItem)
            recyclerViewItems.add(loadingItem)
            recyclerViewAdapter?.notifyDataSetChanged()
            if (primaryComment != null) {
                primaryId = primaryComment?.primaryIndex ?: 0
                fetchSubComment()
            } else {
                fetchMainComment()
            }
        })
        // This placeholder is a new LoadingItem, not loadingItem. The refresh call at the end of
        // this method clears the list anyway.
        if (recyclerViewItems.size <= 0) {
            recyclerViewItems.add(LoadingItem())
            recyclerViewAdapter?.notifyDataSetChanged()
        }
        recyclerView?.adapter = recyclerViewAdapter
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Loads the next page when the last visible row is the last list row. For example,
                // with 20 items the threshold is index 19. A missing layout manager yields -1, so
                // paging never triggers.
                if (canLoadMore && (mLayoutManager?.findLastVisibleItemPosition() ?: -1) >= recyclerViewItems.size - 1) {
                    canLoadMore = false
                    recyclerViewItems.add(loadingItem)
                    recyclerViewItems.remove(retryItem)
                    recyclerViewAdapter?.notifyDataSetChanged()
                    if (primaryComment != null) {
                        fetchSubComment()
                    } else {
                        fetchMainComment()
                    }
                }
            }
        })
        // Starts the initial load for the mode chosen by primaryComment.
        refresh(false)
    }

    public fun refresh(scrollToBottom: Boolean?) {
        // Resets paging so the next fetch asks for page 1 and createEmptyItem uses its page-one
        // message.
        page = 1
        recyclerViewItems.clear()
        canLoadMore = false
        if (primaryComment != null) {
            // fetch primary & sub
            primaryComment?.let {
                // The primary comment stays first. Replies from fetchSubComment are appended after
                // it.
                recyclerViewItems.add(it)
            }
            fetchSubComment()
        } else {
            // fetch only primary
            fetchMainComment()
        }
        // Notifies at once so the cleared list is shown before the response arrives.
        recyclerViewAdapter?.notifyDataSetChanged()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only a non-zero storyId is saved. The chapter and primary comment are rebuilt from the
        // arguments instead.
        if (storyId != 0) {
            outState.putInt("storyId", storyId)
        }
    }

    /**
     * onActivityCreated runs after onCreateView, so a saved storyId replaces the value read from
     * the arguments.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            storyId = savedInstanceState.getInt("storyId", 0)
        }
    }

    private fun fetchMainComment() {
        // A new ApiService is built for every request. The request uses the current storyId,
        // chapter and page.
        val apiService = ApiService(RetrofitBuilder.noCache_2_0())
        apiService.getComment(storyId, chapter, page, object : Callback<DDResponse<MainCommentResponse>> {
            override fun onResponse(call: Call<DDResponse<MainCommentResponse>>, response: Response<DDResponse<MainCommentResponse>>) {
                // The response can arrive after the fragment is detached. Returning early avoids
                // touching views, and avoids requireActivity throwing.
                if (!isAdded) return
                if (response.isSuccessful) {
                    val resp = response.body()?.data
                    resp?.list?.let {
                        if (it.isNotEmpty()) {
                            it.forEach {
                                // Deleted comments are skipped. If every comment on a page is
                                // deleted, nothing is added and no empty item appears either.
                                if (it.deleted.not()) {
                                    recyclerViewItems.add(CommentListItem(it, true, storyId, openFrom))
                                }
                            }
                        } else {
                            createEmptyItem()
                        }
                    } ?: createEmptyItem()
                    if (recyclerViewItems.contains(loadingItem)) {
                        recyclerViewItems.remove(loadingItem)
                    }
                    enchantedSwipeRefreshLayout?.isRefreshing = false
                    // A missing pageInfo or hasNext counts as no further pages.
                    canLoadMore = response.body()?.data?.pageInfo?.hasNext ?: false
                    if (canLoadMore) {
                        page++
                    }
                    recyclerViewAdapter?.notifyDataSetChanged()
                } else {
                    // A non-success HTTP status shows a fixed error message in an empty item on
                    // page 1. On later pages createEmptyItem ignores the message and adds
                    // EmptyItem() instead.
                    createEmptyItem("\u0e40\u0e01\u0e34\u0e14\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14 \u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e41\u0e2a\u0e14\u0e07\u0e23\u0e32\u0e22\u0e01\u0e32\u0e23\u0e04\u0e27\u0e32\u0e21\u0e04\u0e34\u0e14\u0e40\u0e2b\u0e47\u0e19\u0e44\u0e14\u0e49")
                    recyclerViewItems.remove(loadingItem)
                    enchantedSwipeRefreshLayout?.isRefreshing = false
                    recyclerViewAdapter?.notifyDataSetChanged()
                }
            }

            override fun onFailure(call: Call<DDResponse<MainCommentResponse>>, t: Throwable) {
                if (!isAdded) return
                // A network failure shows a toast, replaces the loading item with the retry item,
                // and stops the refresh spinner. Scroll paging stays off until retry is pressed.
                Toast.makeText(requireActivity(), getString(R.string.msg_err_save_edit_nointernet), Toast.LENGTH_SHORT).show()
                if (recyclerViewItems.contains(loadingItem)) {
                    recyclerViewItems.remove(loadingItem)
                }
                recyclerViewItems.add(retryItem)
                recyclerViewAdapter?.notifyDataSetChanged()
                enchantedSwipeRefreshLayout?.isRefreshing = false
                canLoadMore = false
            }

        })
    }

    /**
     * The result is the return value of ArrayList.add. The default message is resolved through
     * requireActivity at call time, so this must only run while the fragment is attached.
     */
    private fun createEmptyItem(message: String = requireActivity().getString(R.string.no_comment_page)): Boolean {
        return if (page == 1) {
            recyclerViewItems.add(EmptyItem(message))
        } else {
            recyclerViewItems.add(EmptyItem())
        }
    }

    /**
     * Fetches one page of replies to primaryId. Unlike fetchMainComment, an empty or null list
     * adds no empty item.
     */
    private fun fetchSubComment() {
        val apiService = ApiService(RetrofitBuilder.noCache_2_0())
        apiService.getSubComment(storyId, chapter, primaryId, page, object : Callback<DDResponse<SubCommentResponse>> {
            override fun onResponse(call: Call<DDResponse<SubCommentResponse>>, response: Response<DDResponse<SubCommentResponse>>) {
                if (!isAdded) return
                if (response.isSuccessful) {
                    val resp = response.body()?.data
                    resp?.let {
                        it.list.let {
                            it?.let {
                                if (it.isNotEmpty()) {
                                    it.forEach {
                                        // A null deleted flag counts as not deleted, so such
                                        // replies are shown.
                                        if (it.deleted != true) {
                                            recyclerViewItems.add(CommentListItem(it, storyId, openFrom))
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // End fetch
                    if (recyclerViewItems.contains(loadingItem)) {
                        recyclerViewItems.remove(loadingItem)
                    }
                    enchantedSwipeRefreshLayout?.isRefreshing = false
                    canLoadMore = response.body()?.data?.pageInfo?.hasNext ?: false
                    if (canLoadMore) {
                        page++
                    }
                    recyclerViewAdapter?.notifyDataSetChanged()
                } else {
                    // A non-success status shows a toast with the HTTP code and offers retry,
                    // instead of the empty item used for top-level comments.
                    Toast.makeText(requireContext(), "${getString(R.string.text_api_response_fail)} (${response.code()})", Toast.LENGTH_SHORT).show()
                    recyclerViewItems.remove(loadingItem)
                    recyclerViewItems.add(retryItem)
                    recyclerViewAdapter?.notifyDataSetChanged()
                    enchantedSwipeRefreshLayout?.isRefreshing = false
                }
            }

            // Same failure handling as fetchMainComment: toast, retry item, spinner stopped,
            // paging disabled.
            override fun onFailure(call: Call<DDResponse<SubCommentResponse>>, t: Throwable) {
                if (!isAdded) return
                Toast.makeText(requireContext(), getString(R.string.msg_err_save_edit_nointernet), Toast.LENGTH_SHORT).show()
                if (recyclerViewItems.contains(loadingItem)) {
                    recyclerViewItems.remove(loadingItem)
                }
                recyclerViewItems.add(retryItem)
                recyclerViewAdapter?.notifyDataSetChanged()
                enchantedSwipeRefreshLayout?.isRefreshing = false
                canLoadMore = false
            }
        })


    }


}
