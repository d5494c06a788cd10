/*
 * Backs a pack detail screen: it holds one PackSetItem and exposes each displayed field as a
 * lazily created LiveData of formatted text or a flag. getTableData creates the table holder and
 * starts forceQueryData, which fetches the story's packs, swaps in the one whose packId matches,
 * then reruns queryData and most getters so each holder gets fresh values. queryData fetches the
 * story's draft chapters in ascending order and posts the rows that belong to the pack.
 * packSetItem must be assigned before any getter runs, and isInitFail must be called before a
 * fetch fails for the failure flag to reach observers.
 */
package com.ixvotix.writereditor.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.test.espresso.IdlingResource

import com.ixvotix.writereditor.dao.DDResponse
import com.ixvotix.writereditor.dao.MyPackDao
import com.ixvotix.writereditor.dao.NovelChapterDao
import com.ixvotix.writereditor.dao.PackSetItem
import com.ixvotix.writereditor.listItem.BaseRecyclerViewItem
import com.ixvotix.writereditor.listItem.SelectedChapterItem
import com.ixvotix.writereditor.service.ApiService
import com.ixvotix.writereditor.util.DateHelper
import com.ixvotix.writereditor.util.EspressoIdlingResource

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * apiService is a constructor parameter and a var, so callers can pass in or swap the service that
 * every fetch in this class goes through.
 */
class PackDetailViewModel(
    var apiService: ApiService = ApiService()
): ViewModel() {
    /**
     * Stays null until getTableData runs; creating it there is what starts the first fetch.
     */
    private var tableData: MutableLiveData<List<BaseRecyclerViewItem>>? = null
    private var packLastUpdate: MutableLiveData<String>?=null
    private var packName: MutableLiveData<String>?=null
    private var packOriginalPrice: MutableLiveData<String>?=null
    private var packPrice: MutableLiveData<String>?=null
    private var packStatus: MutableLiveData<String>?=null
    private var packChapterCount: MutableLiveData<String>?=null
    private var packPageCount: MutableLiveData<String>?=null
    private var packDescription: MutableLiveData<String>?=null
    private var packCreateDate: MutableLiveData<String>?=null
    private var staffMessage: MutableLiveData<String>?=null
    private var packPublishEnable: MutableLiveData<Boolean>?=null
    private var packRemoveEnable: MutableLiveData<Boolean>?=null
    private var removeBtnText: MutableLiveData<String>?=null
    private var initFail: MutableLiveData<Boolean>?=null
    /**
     * Must be set before getTableData or any getter, since all of them read it; forceQueryData
     * replaces it with the server's copy of the matching pack.
     */
    lateinit var packSetItem: PackSetItem

    /**
     * Returns tableData right away, before the request completes, so the caller gets the holder
     * and the rows arrive later; if getTableData has not created it yet, the result is null and
     * the posts below are skipped.
     */
    fun queryData(): MutableLiveData<List<BaseRecyclerViewItem>>? {
        val items = mutableListOf<BaseRecyclerViewItem>()

        packSetItem.storyId?.let {sid->
            apiService.getNovelChapterList(
                storyId = sid,
                status = "draft",
                timeline = null,
                aid = null,
                order = "asc",
                callback = object : Callback<Any>{
                    // On failure nothing is posted, so the table keeps its previous value.
                    override fun onFailure(call: Call<Any>?, t: Throwable?){ }
                    override fun onResponse(call: Call<Any>?, response: Response<Any>?){
                        // Added first, so it sits above every chapter row in the posted list.
                        items.add(SelectedChapterItem("ตอน", "ชื่อตอน",false, true))
                        val chapterDao = ((response?.body() as DDResponse<*>?)?.data as NovelChapterDao?)
                        chapterDao?.chapterList?.let { chapterList->
                            for (p in chapterList){
                                // A chapter is shown only if its id appears in the pack's
                                // chapterList or chapterFree; other draft chapters of the story
                                // are skipped.
                                if(packSetItem.chapterList?.any { it == p?.id}==true ||
                                    packSetItem.chapterFree?.any { it==p?.id } ==true) {
                                    // For a chapter with drafts, the title comes from the last
                                    // draft, or is empty if that list is empty; otherwise the
                                    // chapter's own title is used.
                                    val title = if (p?.draft != null) {
                                        p.draft?.lastOrNull()?.title ?: ""
                                    } else {
                                        p?.title ?: ""
                                    }
                                    // Chapters missing from an existing free list are added with the flag set
                                    if(packSetItem.chapterFree?.any { it==p?.id } != false) {
                                        // This branch also runs when chapterFree is null, so a
                                        // pack without a free list gets no rows with the flag set.
                                        items.add(SelectedChapterItem(p?.id.toString(), title))
                                    }else {
                                        items.add(SelectedChapterItem(p?.id.toString(), title, true))
                                    }
                                    // Posts the same growing list after each matched chapter;
                                    // observers may see only the final state, since postValue
                                    // keeps only the latest value before it reaches the main
                                    // thread.
                                    tableData?.postValue(items)
                                }
                            }
                        }
                    }
                }
            )
        }
        return tableData
    }
    fun forceQueryData(){
        packSetItem.storyId?.let { sid->
            apiService.getMyPackList(sid, object: Callback<Any>{
                // Network or conversion failure reports through initFail, which is posted only if
                // isInitFail has created it.
                override fun onFailure(call: Call<Any>, t: Throwable) {
                    initFail?.postValue(true)
                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    val myPackDao = ((response.body() as DDResponse<*>?)?.data as MyPackDao?)
                    myPackDao?.packSet?.let {list->
                        for(obj in list){
                            // Only the first pack whose packId equals the current one is used; the
                            // return stops the loop and skips the failure post below.
                            if(obj?.packId == packSetItem.packId)
                                obj?.let { setItem->
                                    packSetItem = setItem
                                    // Refreshes the table and each field holder from the new item;
                                    // getPackId is not rerun, so packLastUpdate then holds the
                                    // date without the id.
                                    queryData()
                                    getPackName()
                                    getPackDescription()
                                    getPackOriginalPrice()
                                    getPackPrice()
                                    getPackStatus()
                                    getPackChapterCount()
                                    getPackPageCount()
                                    getPackCreateDate()
                                    getPackLastUpdate()
                                    getStaffMessage()
                                    isPackPublish()
                                    isPackRemove()
                                    getRemoveBtnText()
                                    return
                                }
                        }
                    }
                    // Reached when the body, its data or packSet is null, or no pack matches.
                    // Network failure in onFailure posts initFail as well.
                    initFail?.postValue(true)
                }

            })
        }
    }
    /**
     * The first call creates the holder and starts the fetch; later calls return the same holder
     * without fetching again.
     */
    fun getTableData(): LiveData<List<BaseRecyclerViewItem>> {
        if(tableData== null){
            tableData = MutableLiveData()
            forceQueryData()
        }
        return tableData!!
    }
    fun getPackId(): LiveData<String> {
        if(packLastUpdate== null){
            packLastUpdate = MutableLiveData()
        }
        // Writes to the same holder as getPackLastUpdate, so whichever of the two runs last
        // decides what observers see.
        packLastUpdate?.postValue(DateHelper.format(packSetItem.datetimeUpdate, "%d %*_m %*_y / %_h:%i น.")+" "+packSetItem.packId)
        return packLastUpdate!!
    }
    fun getPackName(): LiveData<String> {
        if(packName== null){
            packName = MutableLiveData()
        }
        packName?.postValue(packSetItem.name)
        return packName!!
    }
    fun getPackOriginalPrice(): LiveData<String> {
        if(packOriginalPrice== null){
            packOriginalPrice = MutableLiveData()
        }
        // A null price counts as 0. With priceOriginal 120 and price 100 this posts " 120 Coin ";
        // with equal prices it posts an empty string.
        if((packSetItem.priceOriginal ?: 0) > (packSetItem.price ?: 0)){
            packOriginalPrice?.postValue(" ${packSetItem.priceOriginal} Coin ")
        }else{
            packOriginalPrice?.postValue("")
        }
        return packOriginalPrice!!
    }
    fun getPackPrice(): LiveData<String> {
        if(packPrice== null){
            packPrice = MutableLiveData()
        }
        packPrice?.postValue("${packSetItem.price ?: 0} Coin")
        return packPrice!!
    }
    fun getPackStatus(): LiveData<String> {
        if(packStatus== null){
            packStatus = MutableLiveData()
        }
        var statusText = ""
        // States are joined in order with ", ". For example, ["waiting", "selling"] yields two
        // labels with one separator. An unknown state adds no label but still gets a separator.
        for(index in 0 until (packSetItem.state?.size ?: 0)){
            when(packSetItem.state?.get(index)){
                "waiting"-> statusText += "รอการตรวจสอบ"
                "approved" -> statusText += "ผ่านการตรวจสอบ"
                "selling" -> statusText += "เปิดขาย"
                "rejected" -> statusText += "ไม่ผ่านการตรวจสอบ"
                "deleted" -> statusText += "เลิกขาย"
            }
            if(!(index == (packSetItem.state?.size ?: 0) - 1))
                statusText += ", "
        }

        packStatus?.postValue(statusText)
        return packStatus!!
    }
    fun getPackChapterCount(): LiveData<String> {
        if(packChapterCount== null){
            packChapterCount = MutableLiveData()
        }
        // Stores 0 back into the shared packSetItem, so later reads of chapterTotal see 0 rather
        // than null.
        if(packSetItem.chapterTotal==null){
            packSetItem.chapterTotal = 0
        }
        packChapterCount?.postValue("${packSetItem.chapterTotal ?: 0} ตอน")
        return packChapterCount!!
    }
    fun getPackDescription(): LiveData<String> {
        if(packDescription== null){
            packDescription = MutableLiveData()
        }
        packDescription?.postValue(packSetItem.tagline)
        return packDescription!!
    }
    fun getPackPageCount(): LiveData<String> {
        if(packPageCount== null){
            packPageCount = MutableLiveData()
        }
        // Like chapterTotal, a null pageA4 is replaced by 0 on the item itself.
        if(packSetItem.pageA4 == null){
            packSetItem.pageA4 = 0
        }
        packPageCount?.postValue("${packSetItem.pageA4 ?: 0} หน้า A4")
        return packPageCount!!
    }
    fun getPackCreateDate(): LiveData<String> {
        if(packCreateDate== null){
            packCreateDate = MutableLiveData()
        }
        packCreateDate?.postValue(DateHelper.format(packSetItem.datetimeCreate, "%d %*_m %*_y / %_h:%i น."))
        return packCreateDate!!
    }
    fun getPackLastUpdate(): LiveData<String> {
        if(packLastUpdate== null){
            packLastUpdate = MutableLiveData()
        }
        packLastUpdate?.postValue(DateHelper.format(packSetItem.datetimeUpdate, "%d %*_m %*_y / %_h:%i น."))
        return packLastUpdate!!
    }
    fun getStaffMessage(): LiveData<String> {
        if(staffMessage== null){
            staffMessage = MutableLiveData()
        }
        staffMessage?.postValue(packSetItem.staffMessage)
        return staffMessage!!
    }
    fun isPackPublish(): LiveData<Boolean> {
        if(packPublishEnable==null){
            packPublishEnable = MutableLiveData()
        }
        // Publishing is enabled only when the state list contains "approved"; a null list gives
        // false.
        if(packSetItem.state?.any { it=="approved" } == true){
            packPublishEnable?.postValue(true)
        }else{
            packPublishEnable?.postValue(false)
        }
        return  packPublishEnable!!
    }
    fun isPackRemove(): LiveData<Boolean> {
        if(packRemoveEnable==null){
            packRemoveEnable = MutableLiveData()
        }
        // Removal is enabled unless the state list contains "deleted", so a null or empty list
        // enables it.
        if(packSetItem.state?.any { it=="deleted" } == true){
            packRemoveEnable?.postValue(false)
        }else{
            packRemoveEnable?.postValue(true)
        }
        return  packRemoveEnable!!
    }
    fun getRemoveBtnText(): LiveData<String> {
        if(removeBtnText==null) {
            removeBtnText = MutableLiveData()
        }
        // A pack whose state includes "selling" gets one label; every other pack, including one
        // with a null state, gets the other.
        if(packSetItem.state?.any { it=="selling" } == true){
            removeBtnText?.postValue("ปิดการขาย")
        }else {
            removeBtnText?.postValue("ลบแพ็กเกจ")
        }
        return  removeBtnText!!
    }
    fun isInitFail(): LiveData<Boolean> {
        if(initFail==null) {
            initFail = MutableLiveData()
        }
        // Each call resets the flag to false, so calling it after a failure hides that failure
        // from observers.
        initFail?.postValue(false)
        return  initFail!!
    }

    /**
     * Exposes the shared Espresso idling resource so UI tests can wait on it.
     */
    fun getCountingIdlingResource(): IdlingResource {
        return EspressoIdlingResource.getIdlingResource()
    }
}
