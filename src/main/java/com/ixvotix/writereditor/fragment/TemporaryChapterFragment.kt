/*
 * Lists the locally stored temporary chapters in a divided vertical list, or shows an empty view
 * when there are none. onCreateView inflates the layout and then runs bindView, setupView and
 * loadDataFromLocalDB in that order, since each step needs what the one before it created.
 * onResume loads the list again, so changes to the database show up when the screen returns.
 */
package com.ixvotix.writereditor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.adapter.BaseRecyclerViewAdapter
import com.ixvotix.writereditor.helper.TemporaryChapterDBHelper
import com.ixvotix.writereditor.listItem.BaseRecyclerViewItem

class TemporaryChapterFragment : Fragment() {
    private var rootView: View? = null
    private var rvTemporaryChapter: RecyclerView? = null
    private var emptyView: View? = null
    private var baseRecyclerViewAdapter: BaseRecyclerViewAdapter? = null

    companion object {
        /**
         * Attaches an empty arguments bundle; this fragment reads no arguments.
         */
        fun newInstance(): TemporaryChapterFragment {
            val fragment = TemporaryChapterFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    /**
     * Both lookups are null-safe, so calling this before rootView exists leaves the fields null
     * instead of throwing.
     */
    private fun bindView() {
        rvTemporaryChapter = rootView?.findViewById(R.id.rv_temporary_chapter)
        emptyView = rootView?.findViewById(R.id.empty_view)
    }

    private fun setupView() {
        rvTemporaryChapter?.layoutManager = LinearLayoutManager(context)
        baseRecyclerViewAdapter = BaseRecyclerViewAdapter()
        // The orientation comes from a new LinearLayoutManager, which is vertical by default, so
        // the dividers go between rows.
        val dividerItemDecoration = DividerItemDecoration(
            rvTemporaryChapter?.context,
            LinearLayoutManager(context).orientation
        )
        rvTemporaryChapter?.apply {
            addItemDecoration(dividerItemDecoration)
            adapter = baseRecyclerViewAdapter
        }
    }


    private fun loadDataFromLocalDB() {
        val temporaryChapterList =
            TemporaryChapterDBHelper.getInstance(context).temporaryChapterList
        // The list is copied into an ArrayList of items, the type setRecyclerList takes.
        val temporaryChapterArrayList: ArrayList<BaseRecyclerViewItem> = ArrayList(temporaryChapterList)
        if (temporaryChapterList.size <= 0) {
            rvTemporaryChapter?.visibility = View.GONE
            emptyView?.visibility = View.VISIBLE
        } else {
            rvTemporaryChapter?.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE
            baseRecyclerViewAdapter?.apply {
                // The adapter gets a fresh copy on each load, so later database changes appear
                // only after another load.
                setRecyclerList(temporaryChapterArrayList)
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateView(
                inflater: LayoutInflater,
                container: ViewGroup?,
                savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_temporary_chapter, container, false)
        bindView()
        setupView()
        loadDataFromLocalDB()
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // On first display this runs right after the load in onCreateView; later resumes reload
        // the chapters from the database.
        loadDataFromLocalDB()
    }
}
