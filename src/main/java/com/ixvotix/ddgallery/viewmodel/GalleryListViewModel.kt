/*
 * Holds the list for a gallery screen: three fixed header entries, then one image entry per search
 * hit. The list is created on the first read of items, and that read also starts an empty-query
 * search. Later searches come through perform or doSearch. Each search captures a sequence number
 * so that only the newest callback publishes; a failed request still publishes the headers on
 * their own. spanCountCalculate picks a grid column count from a width/height point and keeps it
 * in currentSpan.
 */
package com.ixvotix.ddgallery.viewmodel

import android.graphics.Point
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixvotix.ddgallery.dao.PixabayDao
import com.ixvotix.ddgallery.data.network.RepoPixabayResponse
import com.ixvotix.ddgallery.model.BaseRecyclerViewItem
import com.ixvotix.ddgallery.model.EmptyItem
import com.ixvotix.ddgallery.model.ImagePickerItem
import com.ixvotix.ddgallery.model.PixabayImageItem
import com.ixvotix.ddgallery.model.ServerFolderItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GalleryListViewModel : ViewModel() {

    /**
     * Stays null until items is first read, and the getter is what creates it.
     */
    private var _items: MutableLiveData<List<BaseRecyclerViewItem>>?= null
    val items : LiveData<List<BaseRecyclerViewItem>>
    get() {
    if(_items == null) {
        _items = MutableLiveData()
        doSearch("")
    }
    return _items ?: throw AssertionError("Set to null by another thread")
    }
    private fun addListHeader(items: MutableList<BaseRecyclerViewItem>){
        items.add(EmptyItem())
        items.add(ImagePickerItem())
        items.add(ServerFolderItem("ไฟล์บน Dek-D",null))
    }

    /**
     * Goes up by one for each doSearch. A callback whose captured number no longer matches belongs
     * to an older search and is dropped. For example, if search 1 answers after search 2 has
     * started, 1 != 2 and the answer is ignored.
     */
    private var searchSeq: Int = 0

    fun doSearch(currentQuery : String){
        val seq = ++searchSeq
        RepoPixabayResponse().getImage(currentQuery,pixabayKey,object:Callback<PixabayDao>{
            override fun onFailure(call: Call<PixabayDao>, t: Throwable) {
                if (seq != searchSeq) return
                val items = mutableListOf<BaseRecyclerViewItem>()
                addListHeader(items)
                // Because of the safe call, a search that finishes before items is first read
                // publishes nothing.
                _items?.value = items
            }
            override fun onResponse(
                call: Call<PixabayDao>,
                response: Response<PixabayDao>
            ) {
                if (seq != searchSeq) return
                val items = mutableListOf<BaseRecyclerViewItem>()
                addListHeader(items)
                // A null body or null hits leaves only the three header entries.
                response.body()?.hits?.forEach { hit ->
                    items.add(
                        PixabayImageItem(
                            hit.largeImageURL,
                            hit.webformatURL,
                            hit.previewURL,
                            hit.pageURL
                        )
                    )
                }
                _items?.value = items
            }
        })

    }
    private val spanCount:Int = 2
    var currentSpan:Int = spanCount

    /**
     * For example, (1920, 1080) has x > y and gives 4 columns, (1080, 1920) gives 2, and a square
     * point also gives 2.
     */
    fun spanCountCalculate(point: Point): Int {
        point.apply {
            currentSpan = if (x > y) {
                spanCount + 2
            } else {
                spanCount
            }
        }
        return currentSpan
    }
    /**
     * Read each time a search starts, so it must be set before the first read of items, which
     * starts a search with the key held at that moment.
     */
    var pixabayKey: String = ""

    sealed class GalleryListAction {
        data class Query(val message: String) : GalleryListAction()
    }

    /**
     * Only Query is handled; any other action would be ignored.
     */
    fun perform(action: GalleryListAction){
        if(action is GalleryListAction.Query){
            doSearch(action.message)
        }
    }
}
