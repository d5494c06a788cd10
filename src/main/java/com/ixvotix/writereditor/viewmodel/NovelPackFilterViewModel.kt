/*
 * Builds a paged list of filter rows for a recycler view, showing either the user's stories or the
 * packs of one chosen story. getList picks the branch from selectedStoryId and adds a header and
 * an "all" row when the shared list is empty. It then sends an async request whose callback
 * appends rows and posts the whole list through the LiveData from getDataList. canLoadMore works
 * as a busy flag: it is cleared before each request and set again on every callback path, so a
 * call made while a request is pending returns at once. getDataList must run before getList,
 * because the callbacks post only to a LiveData that already exists.
 */
package com.ixvotix.writereditor.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ixvotix.DDAL.api.core.RetrofitBuilder
import com.ixvotix.writereditor.dao.DDResponse
import com.ixvotix.writereditor.dao.MyNovelResponseDao
import com.ixvotix.writereditor.dao.MyPackDao
import com.ixvotix.writereditor.listItem.BaseRecyclerViewItem
import com.ixvotix.writereditor.listItem.FilterListItem
import com.ixvotix.writereditor.listItem.RetryItem
import com.ixvotix.writereditor.listItem.SessionHeaderItem
import com.ixvotix.writereditor.service.ApiService
import com.ixvotix.writereditor.service.DefaultHttpCache

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The story service is built over the shared Retrofit builder with DefaultHttpCache, while the
 * pack service uses ApiService's default constructor; both can be reassigned.
 */
class NovelPackFilterViewModel(
    var storyApiService: ApiService =
        ApiService(RetrofitBuilder.default_2_0(DefaultHttpCache)),
    var packApiService: ApiService = ApiService()
) : ViewModel() {

    private var _dataList: MutableLiveData<List<BaseRecyclerViewItem>>? = null
    /**
     * Any value above zero sends getList to the pack branch; zero or less loads stories.
     */
    var selectedStoryId = 0
    /**
     * Holds the page for the next story request; a reload resets it to 1 and each response with
     * data advances it.
     */
    private var page = 1
    var selectedTitle = ""

    /**
     * Collects rows across pages and is posted whole after each load; a reload clears it.
     */
    val list = arrayListOf<BaseRecyclerViewItem>()
    var canLoadMore = true

    fun getDataList(): LiveData<List<BaseRecyclerViewItem>> {
        if (_dataList == null) {
            _dataList = MutableLiveData()
        }
        // The LiveData is created on the first call, and every later call returns that same
        // instance.
        return _dataList ?: throw AssertionError("Set to null by another thread")
    }

    /** Loads packs of the selected story, or the user's stories when no story is selected. */
    fun getList(reload: Boolean) {
        if(!canLoadMore){
            return
        }
        // Cleared before the request so overlapping calls are dropped until a callback restores
        // it.
        canLoadMore = false
        if(reload){
            page = 1
            list.clear()
        }

        if (selectedStoryId > 0) {
            // The header and "all packs" row go only into an empty list, so they appear once at
            // the top; that row carries the selected story id with pack id 0.
            if (list.size == 0) {
                list.add(SessionHeaderItem("ดูเฉพาะแพ็กเกจ"))
                list.add(FilterListItem(false, "$selectedTitle - ทุกเเพ็ก", 0, selectedStoryId, 0))
            }

            packApiService.getMyPackList(selectedStoryId, object : Callback<DDResponse<MyPackDao>> {
                override fun onFailure(call: Call<DDResponse<MyPackDao>>, t: Throwable) {
                    // A failure appends a RetryItem after the rows already loaded, then posts the
                    // list and re-enables loading.
                    list.add(RetryItem())
                    _dataList?.postValue(list)
                    canLoadMore = true
                }

                override fun onResponse(
                    call: Call<DDResponse<MyPackDao>>,
                    response: Response<DDResponse<MyPackDao>>
                ) {
                    // A body without data only re-enables loading; nothing is posted and the page
                    // stays the same.
                    if (response.body()?.data == null) {
                        canLoadMore = true
                        return
                    }
                    response.body()?.data?.let {
                        it.packSet?.forEach { items ->
                            list.add(
                                FilterListItem(
                                    false,
                                    items?.name ?: "",
                                    0,
                                    items?.storyId,
                                    items?.packId
                                )
                            )
                        }
                    }
                    page++
                    _dataList?.postValue(list)
                    canLoadMore = true
                }
            })

        } else {
            if (list.size == 0) {
                list.add(SessionHeaderItem("ดูเฉพาะเรื่อง"))
                // The "all stories" row uses story id 0 and pack id 0.
                list.add(FilterListItem(false, "ทุกเรื่อง", 0, 0, 0))
            }
            storyApiService.getMyNovel(page, object : Callback<MyNovelResponseDao> {
                override fun onFailure(call: Call<MyNovelResponseDao>, t: Throwable) {
                    list.add(RetryItem())
                    _dataList?.postValue(list)
                    canLoadMore = true
                }

                override fun onResponse(
                    call: Call<MyNovelResponseDao>,
                    response: Response<MyNovelResponseDao>
                ) {
                    if (response.body()?.data == null) {
                        canLoadMore = true
                        return
                    }
                    // Each story becomes a row with its totalSellingPack count as the third
                    // argument and pack id 0, and a missing title becomes an empty string.
                    response.body()?.data?.forEach { items ->
                        list.add(
                            FilterListItem(
                                false,
                                items?.title ?: "",
                                items?.totalSellingPack,
                                items?.id,
                                0
                            )
                        )
                    }
                    // Advancing the page makes the next call without reload fetch the following
                    // page of stories.
                    page++
                    _dataList?.postValue(list)
                    canLoadMore = true
                }
            })
        }
    }
}
