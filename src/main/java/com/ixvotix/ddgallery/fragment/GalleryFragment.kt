/*
 * Shows a searchable grid of gallery items for picking an image. onCreateView inflates the layout
 * and calls initInstances, which sets up analytics, the view model observer, the search box and
 * the grid in that order. Searches go to GalleryListViewModel.perform and show a loading dialog.
 * Each list the view model emits is handed to the adapter and closes that dialog. The grid's
 * column count and its wide items both take their sizes from the view model, so the view model
 * must exist before the grid is built.
 */
package com.ixvotix.ddgallery.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arlib.floatingsearchview.FloatingSearchView
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion
import com.ixvotix.ddgallery.R
import com.ixvotix.ddgallery.adapter.GalleryRecyclerViewAdapter
import com.ixvotix.ddgallery.data.local.AppPreferencesHelper
import com.ixvotix.ddgallery.model.BaseRecyclerViewItem
import com.ixvotix.ddgallery.utils.ImageStoragePickerUtils
import com.ixvotix.ddgallery.utils.ScreenCalculateUtils
import com.ixvotix.ddgallery.viewmodel.GalleryListViewModel
import com.google.firebase.analytics.FirebaseAnalytics

class GalleryFragment(isForNovelCover: Boolean = false) : Fragment() {

    // Kept in the arguments, which the fragment manager gives back when it re-creates the fragment.
    init { arguments = bundleOf("isForNovelCover" to isForNovelCover) }
    private val isForNovelCover get() = requireArguments().getBoolean("isForNovelCover")

    private var mLayoutManager: GridLayoutManager? = null
    private var mRecyclerViewAdapter: GalleryRecyclerViewAdapter? = null
    private var mSearchView: FloatingSearchView? = null
    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    private var mRecyclerView: RecyclerView? = null
    /**
     * Handed to the adapter once as its starting list; later results reach the adapter only
     * through setRecyclerItem in the observer.
     */
    private val recyclerViewItems = arrayListOf<BaseRecyclerViewItem>()
    private var alertDialog: AlertDialog? = null

    private var pixabayKey: String = ""
    /**
     * Assigned in setUpListLiveData; the grid setup and the search listener both read it, so they
     * must not run before that method.
     */
    lateinit var galleryListViewModel: GalleryListViewModel

    companion object {
        fun newInstance(isForNovelCover: Boolean = false): GalleryFragment =
                GalleryFragment(isForNovelCover)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            parent: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_gallery, parent, false).also {
            initInstances(rootView = it)

            // Only a first creation issues the starting query. On re-creation the same view model
            // instance is returned, and the new observer is given its last list instead.
            if (savedInstanceState == null) {
                galleryListViewModel.perform(GalleryListViewModel.GalleryListAction.Query(""))
            }
        }
    }

    /**
     * setUpListLiveData must come before setUpRecyclerView, which reads galleryListViewModel for
     * the span count.
     */
    private fun initInstances(rootView: View) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
        setUpListLiveData()
        setUpFloatingSearchView(rootView)
        setUpRecyclerView(rootView)
    }

    private fun setUpListLiveData() {
        // Reads the token from the "pixabay" preferences, or uses an empty key when there is no
        // context, and passes it to the view model before any query runs.
        pixabayKey = context?.let { AppPreferencesHelper(it, "pixabay").getPixabayToken() } ?: ""
        galleryListViewModel = ViewModelProviders.of(this).get(GalleryListViewModel::class.java)
        galleryListViewModel.pixabayKey = pixabayKey
        // Bound to the view's lifecycle, so the observer is removed in onDestroyView and never
        // writes to the adapter of a destroyed view.
        galleryListViewModel.items.observe(viewLifecycleOwner, Observer {
            mRecyclerViewAdapter?.setRecyclerItem(it)
            showLoadingDialog(false)
        })
    }

    private fun setUpFloatingSearchView(rootView: View) {
        mSearchView = rootView.findViewById(R.id.floating_search_view)
        mSearchView?.setOnHomeActionClickListener {
            activity?.onBackPressed()
        }
        mSearchView?.setOnSearchListener(object : FloatingSearchView.OnSearchListener {
            override fun onSuggestionClicked(searchSuggestion: SearchSuggestion) {
            }

            override fun onSearchAction(currentQuery: String) {
                // search parameters
                currentQuery.let {
                    // Only non-blank queries are logged, but blank ones are still sent to the view
                    // model below.
                    if (it.isNotBlank()) {
                        val params = Bundle()
                        params.putString("search_word", it)
                        mFirebaseAnalytics?.logEvent("dd_image_search", params)
                    }
                }

                galleryListViewModel.perform(GalleryListViewModel.GalleryListAction.Query(currentQuery))
                // Opened after the query is sent; the next list from the observer closes it.
                showLoadingDialog(true)
            }

        })
    }

    private fun setUpRecyclerView(rootView: View) {
        mRecyclerView = rootView.findViewById(R.id.recycler)
        // The view model turns the screen measurement from ScreenCalculateUtils into the grid's
        // column count.
        mLayoutManager = GridLayoutManager(context, galleryListViewModel.spanCountCalculate(
                ScreenCalculateUtils().getScreenPoint(activity as Activity?)
        ))
        mLayoutManager!!.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Items of view type 0 span galleryListViewModel.currentSpan columns and all
                // others take one column; for example, with currentSpan 3 a type-0 item fills
                // three cells while each image fills one.
                return if (mRecyclerViewAdapter?.getItemViewType(position) == 0) {
                    galleryListViewModel.currentSpan
                } else {
                    1
                }
            }
        }
        mRecyclerViewAdapter = GalleryRecyclerViewAdapter(isForNovelCover)
        mRecyclerViewAdapter?.apply {
            setRecyclerList(recyclerViewItems)
            setImagePickerClickListener {
                // Pick an image from the device storage
                context?.let { ImageStoragePickerUtils().pickFromGallery(it) }
            }
        }
        mRecyclerView?.apply {
            layoutManager = mLayoutManager
            adapter = mRecyclerViewAdapter
        }
    }

    /**
     * Each show builds a new dialog and overwrites the reference, so a later dismiss closes only
     * the most recent one.
     */
    private fun showLoadingDialog(isShow: Boolean) {
        if (isShow) {
            alertDialog = context?.let {
                AlertDialog.Builder(it)
                        .setTitle("")
                        .setMessage("กำลังโหลด...")
                        .setCancelable(false)
                        .show()
            }
        } else {
            alertDialog?.dismiss()
        }
    }

    override fun onDestroyView() {
        // Closes any open dialog so it does not outlive the view, then drops the reference.
        alertDialog?.dismiss()
        alertDialog = null
        super.onDestroyView()
    }
}
