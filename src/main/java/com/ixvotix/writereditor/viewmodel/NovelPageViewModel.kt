/*
 * Loads a novel's header, its paged chapter index, its view statistics and its paged draft list
 * through ApiService, and publishes them as LiveData for the screen to observe. The chapter list
 * and the draft list each keep their own page counter, can-load-more flag and in-flight flag. A
 * call with page 1 resets that state, and later calls append the next page. While a request runs,
 * the shared loading item sits at the end of the list and is removed when the callback arrives.
 * Passing forceNetwork swaps in a no-cache ApiService and calls DefaultHttpCache.removeWhenContain
 * with the story id before the request.
 */
package com.ixvotix.writereditor.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixvotix.DDAL.api.core.RetrofitBuilder
import com.ixvotix.DDAL.libraries.storage.InternalStorage
import com.ixvotix.DDAL.libraries.storage.datamanager.MyException
import com.ixvotix.writereditor.dao.DDResponse
import com.ixvotix.writereditor.dao.DraftListItem
import com.ixvotix.writereditor.dao.NovelChapterDao
import com.ixvotix.writereditor.dao.NovelViewsDao
import com.ixvotix.writereditor.fragment.CreateNewChapterFragment
import com.ixvotix.writereditor.listItem.BaseRecyclerViewItem
import com.ixvotix.writereditor.listItem.ChapterIndexItem
import com.ixvotix.writereditor.listItem.EmptyItem
import com.ixvotix.writereditor.listItem.LoadingItem
import com.ixvotix.writereditor.listItem.LocalDraftItem
import com.ixvotix.writereditor.listItem.RetryItem
import com.ixvotix.writereditor.service.ApiService
import com.ixvotix.writereditor.service.DefaultHttpCache
import com.google.gson.Gson
import java.io.File
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class NovelPageViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Default story for every load method; getLocalDraft always reads this value, never the
     * storyId argument given to loadDraft.
     */
    var storyId : Int = 0
    private val context = getApplication<Application>()
    /**
     * Replaced by a no-cache instance whenever forceNetwork is true. Only loadViewStat's response
     * and an empty draft page put a default ApiService back, so after a forced chapter load the
     * no-cache instance stays for later calls.
     */
    var apiService =  ApiService()

    /**
     * Created on first read of the public getter, and every callback posts through ?. so results
     * are dropped until the matching LiveData has been read at least once. The same holds for the
     * three backing fields below.
     */
    private var _novelDao: MutableLiveData<NovelChapterDao>? = null
    val novelDao : LiveData<NovelChapterDao>
        get() {
            if (_novelDao == null) {
                _novelDao = MutableLiveData()
            }
            return _novelDao ?: throw AssertionError("Set to null by another thread")
        }
    private var _novelViewDao: MutableLiveData<NovelViewsDao>? = null
    val novelViewDao : LiveData<NovelViewsDao>
        get() {
            if (_novelViewDao == null) {
                _novelViewDao = MutableLiveData()
            }
            return _novelViewDao ?: throw AssertionError("Set to null by another thread")
        }

    private var _chapterListItem: MutableLiveData<List<BaseRecyclerViewItem>>? = null
    val chapterListItem: LiveData<List<BaseRecyclerViewItem>>
        get() {
            if (_chapterListItem == null) {
                _chapterListItem = MutableLiveData()
            }
            return _chapterListItem ?: throw AssertionError("Set to null by another thread")
        }
    private var _draftListItem: MutableLiveData<List<BaseRecyclerViewItem>>? = null
    val draftListItem: LiveData<List<BaseRecyclerViewItem>>
        get() {
            if (_draftListItem == null) {
                _draftListItem = MutableLiveData()
            }
            return _draftListItem ?: throw AssertionError("Set to null by another thread")
        }


    /**
     * Paging state for both lists; each page counter is advanced only by a completed callback.
     */
    private var novelListIsDownLoading = false
    private var prefaceChapter : ChapterIndexItem? = null
    private var novelListCanLoadMore = true
    private var novelListPage = 1
    private var chapterDataList = mutableListOf<BaseRecyclerViewItem>()
    private var draftCanLoadMore = true
    private var draftIsDownLoading = false
    private var draftPage = 1
    private var draftDataList = mutableListOf<BaseRecyclerViewItem>()
    /**
     * One instance is shared by both lists, so remove(loadingItem) in a callback takes out exactly
     * the placeholder added before the request.
     */
    private val loadingItem = LoadingItem()

    fun loadNovelHeaderAndChapterList(storyId : Int = this.storyId, page : Int = novelListPage, forceNetwork: Boolean = false) {
        // Page 1 resets the list and re-enables loading even after an earlier page reached the
        // end; any other page appends to chapterDataList.
        novelListPage = page
        if(page == 1) {
            novelListCanLoadMore = true
            chapterDataList = mutableListOf()
        }
        // These guards run after the reset, so an exhausted or busy list makes the call a no-op
        // apart from that reset.
        if(!novelListCanLoadMore) return
        if(novelListIsDownLoading) return
        novelListIsDownLoading = true
        chapterDataList.add(loadingItem)
        // Posts the same mutable list instance that later pages keep appending to.
        _chapterListItem?.postValue(chapterDataList)
        if(forceNetwork){
            apiService = ApiService(RetrofitBuilder.noCache())
            DefaultHttpCache.removeWhenContain(storyId.toString())
        }
        apiService.getNovelChapterList(
            storyId = storyId,
            include = "header,transaction",
            transIds = null,
            page = page,
            sort = "asc",
            onResult = object : Callback<DDResponse<NovelChapterDao>> {
                // The screen is shown only a retry item, but chapterDataList keeps its earlier
                // pages and novelListPage is not advanced, so a retry requests the same page
                // again.
                override fun onFailure(call: Call<DDResponse<NovelChapterDao>>, t: Throwable) {
                    val errorList = mutableListOf<BaseRecyclerViewItem>()
                    errorList.add(RetryItem())
                    chapterDataList.remove(loadingItem)
                    _chapterListItem?.postValue(errorList)
                    novelListIsDownLoading = false
                }
                override fun onResponse(call: Call<DDResponse<NovelChapterDao>>, response: Response<DDResponse<NovelChapterDao>>?) {
                    if(response != null) {
                        if (response.isSuccessful) {
                            // The header is published only for the first page; later pages only
                            // extend the index.
                            if(novelListPage == 1) {
                                _novelDao?.postValue(response.body()?.data)
                            }
                            val storyTitle = response.body()?.data?.story?.title
                            val isShort = response.body()?.data?.isStoryShort ?: false
                            // takeIf turns an empty chapter list into null, so the run block below
                            // handles both an empty and a missing list.
                            response.body()?.data?.chapterList?.takeIf { it.isNotEmpty() }?.forEach {
                                chapterDataList.add(ChapterIndexItem(
                                    storyId,
                                    storyTitle?:"",
                                    it,
                                    isShort
                                ))
                                // Evaluated for each chapter, so the last chapter that has both a
                                // total and an id decides. For example, with total 20, id 19 gives
                                // 19 < 19, which is false and stops paging, while id 10 gives
                                // true. If either value is missing, that chapter leaves the flag
                                // unchanged.
                                val total = response.body()?.data?.total?.toInt() ?: return@forEach
                                val chapId = it?.id?.toInt() ?: return@forEach
                                novelListCanLoadMore = (chapId) < (total - 1)

                            } ?: run {
                                // No chapters (left): the list ends here.
                                novelListCanLoadMore = false
                                // The empty message is added only when the first page has no
                                // chapters. A later empty page just ends paging.
                                if(page == 1){
                                    chapterDataList.add(EmptyItem("ยังไม่มีเนื้อหาพี่เผยแพร่"))
                                }
                            }
                            chapterDataList.remove(loadingItem)
                            _chapterListItem?.postValue(chapterDataList)
                            // Runs only for a successful response; the fall-through below leaves
                            // the page and the can-load-more flag as they were.
                            novelListPage += 1
                            novelListIsDownLoading = false
                            return
                        }
                    }
                    // A null or unsuccessful response drops the placeholder and shows the pages
                    // already loaded, so the next call asks for the same page again.
                    chapterDataList.remove(loadingItem)
                    _chapterListItem?.postValue(chapterDataList)
                    novelListIsDownLoading = false
                }
            }
        )
    }
    /**
     * Requests the stats with last = 30 and posts the body's data, which may be null, without
     * checking isSuccessful. Failures are ignored, and only a response resets apiService to the
     * default instance.
     */
    fun loadViewStat(storyId : Int = this.storyId,forceNetwork: Boolean = false){
        if(forceNetwork){
            apiService = ApiService(RetrofitBuilder.noCache())
            DefaultHttpCache.removeWhenContain(storyId.toString())
        }
        apiService.getNovelViewsStat(
            storyId = storyId,
            last = 30,
            object : Callback<DDResponse<NovelViewsDao>>{
                override fun onResponse(call: Call<DDResponse<NovelViewsDao>>, response: Response<DDResponse<NovelViewsDao>>?) {
                    _novelViewDao?.postValue(response?.body()?.data)
                    apiService = ApiService()
                }
                override fun onFailure(call: Call<DDResponse<NovelViewsDao>>, t: Throwable) {
                }
            }
        )
    }
    /**
     * Works like the chapter loader, except that a locally saved draft is put first on page 1.
     */
    fun loadDraft(storyId : Int = this.storyId, page : Int = draftPage, forceNetwork: Boolean = false) {
        draftPage = page
        // Captured by the callback, and true only on a page-1 call that found a local draft. It
        // suppresses the empty message.
        var addLocalDraftThisTime = false
        if(page == 1) {
            draftCanLoadMore = true
            draftDataList = mutableListOf()
            val localDraft = getLocalDraft()
            if(localDraft != null){
                // Added at index 0, before the loading item, so the local draft stays first
                // whatever the server returns.
                draftDataList.add(0,localDraft)
                addLocalDraftThisTime = true
            }
        }
        if(!draftCanLoadMore) return
        if(draftIsDownLoading) return
        draftIsDownLoading = true
        draftDataList.add(loadingItem)
        _draftListItem?.postValue(draftDataList)
        if(forceNetwork){
            apiService = ApiService(RetrofitBuilder.noCache())
            DefaultHttpCache.removeWhenContain(storyId.toString())
        }
        apiService.getNovelDraftList(
            storyId = storyId,
            include = "header",
            transIds = null,
            page = page,
            sort = "desc",
            onResult = object : Callback<DDResponse<DraftListItem>> {
                override fun onFailure(call: Call<DDResponse<DraftListItem>>, t: Throwable) {
                    val errorList = mutableListOf<BaseRecyclerViewItem>()
                    errorList.add(RetryItem())
                    draftDataList.remove(loadingItem)
                    _draftListItem?.postValue(errorList)
                    draftIsDownLoading = false
                }
                override fun onResponse(call: Call<DDResponse<DraftListItem>>, response: Response<DDResponse<DraftListItem>>?) {
                    val storyTitle = response?.body()?.data?.story?.title
                    // An empty server page ends paging. On page 1 it shows the no-drafts message
                    // unless a local draft is already listed, and on later pages it adds a
                    // text-less EmptyItem.
                    response?.body()?.data?.draftList?.let {
                        if(it.size == 0){
                            if(draftPage == 1){
                                if(!addLocalDraftThisTime)
                                draftDataList.add(EmptyItem("ไม่มีแบบร่าง"))
                            }else{
                                draftDataList.add(EmptyItem())
                            }
                            apiService = ApiService()
                            draftCanLoadMore = false
                        }
                    }
                    // Null entries in the draft list are skipped. A missing body or list adds
                    // nothing and leaves draftCanLoadMore unchanged.
                    response?.body()?.data?.draftList?.forEach {
                        if(it == null) return@forEach
                        draftDataList.add(
                            com.ixvotix.writereditor.listItem.DraftItem(
                            storyId,
                            storyTitle?:"",
                            it
                        ))

                    }
                    // Unlike the chapter loader, this runs for every response, including an
                    // unsuccessful or null one, so draftPage advances even when nothing was added.
                    draftDataList.remove(loadingItem)
                    _draftListItem?.postValue(draftDataList)
                    draftPage += 1
                    draftIsDownLoading = false
                }
            }
        )
    }
    /**
     * Reads the saved chapter draft for this.storyId from the app-private "chapter_draft"
     * directory and parses it with Gson into CreateNewChapterFragment.ChapterData.
     */
    private fun getLocalDraft(): LocalDraftItem? {

        val directory: File = context.getDir("chapter_draft" , Context.MODE_PRIVATE)
        val internalStorage = InternalStorage()
        var response: String? = null
        val gson = Gson()
        try {
            response = internalStorage.read(
                "/dekd/writer/$storyId", "$storyId.txt",
                null, "UTF-8", directory, null
            )
        } catch (e: MyException) {
            // A read failure is only logged; response stays null and the parse below then yields
            // no draft.
            Timber.tag("DRAFT").e(e.message.toString())
        }

        return try {
            // A missing or unparsable draft fails the non-null assignment and falls through to null
            val data: CreateNewChapterFragment.ChapterData = gson.fromJson(response, CreateNewChapterFragment.ChapterData::class.java)
            LocalDraftItem(data)
        } catch (e: Exception) {
            // Any parse error or empty result is logged and returns null, so loadDraft simply
            // lists no local draft.
            Timber.tag("DRAFT").e(e.message.toString())
            null
        }
    }
}
