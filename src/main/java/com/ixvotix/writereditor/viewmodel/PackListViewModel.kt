/*
 * Loads the data for one story's pack list screen and exposes it as LiveData for a UI to observe.
 * A Query action calls loadData, which sends three independent requests. The first is a chapter
 * list request whose reply triggers a pack list request, and together they build the recycler
 * rows. The second is a transaction-stat request summed over the current month. The third is a
 * novel pack request summed into a total income. Failures are ignored, so earlier values stay in
 * place.
 */
package com.ixvotix.writereditor.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ixvotix.DDAL.api.core.RetrofitBuilder
import com.ixvotix.writereditor.dao.DDResponse
import com.ixvotix.writereditor.dao.MyPackDao
import com.ixvotix.writereditor.dao.NovelChapterDao
import com.ixvotix.writereditor.dao.NovelPackResponseDao
import com.ixvotix.writereditor.dao.UserTransactionStat
import com.ixvotix.writereditor.listItem.BaseRecyclerViewItem
import com.ixvotix.writereditor.listItem.EmptyItem
import com.ixvotix.writereditor.listItem.PackItemV2
import com.ixvotix.writereditor.listItem.SessionHeaderItem
import com.ixvotix.writereditor.service.ApiService
import com.ixvotix.writereditor.service.DefaultHttpCache
import com.ixvotix.writereditor.util.DateHelper

import java.util.Calendar

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PackListViewModel(
    var apiService: ApiService = ApiService(),
    private var apiServiceV2: ApiService = ApiService(RetrofitBuilder.default_2_0(DefaultHttpCache))
) : ViewModel() {

    private var _tableData : MutableLiveData<List<BaseRecyclerViewItem>>? = null
    /**
     * The backing field is created on the first read, and each LiveData below follows the same
     * pattern. The callbacks write through the nullable fields with ?., so a value is dropped
     * unless its getter has been read before the reply arrives.
     */
    val tableData: LiveData<List<BaseRecyclerViewItem>> get() {
        if (_tableData == null){
            _tableData = MutableLiveData()
        }
        return _tableData ?: throw AssertionError("Set to null by another thread")
    }

    private var _summaryIncome: MutableLiveData<Double>? = null
    val summaryIncome: LiveData<Double> get() {
        if (_summaryIncome == null) {
            _summaryIncome = MutableLiveData()
        }
        return _summaryIncome ?: throw AssertionError("Set to null by another thread")
    }

    private var _monthlyIncome : MutableLiveData<Double>? = null
    val monthlyIncome: LiveData<Double> get() {
        if ( _monthlyIncome == null ){
            _monthlyIncome = MutableLiveData()
        }
        return _monthlyIncome ?: throw AssertionError("Set to null by another thread")
    }

    private var _monthlySellCount : MutableLiveData<Int>? = null
    val monthlySellCount: LiveData<Int> get() {
        if (_monthlySellCount == null){
            _monthlySellCount = MutableLiveData()
        }
        return _monthlySellCount ?: throw AssertionError("Set to null by another thread")
    }

    private var _strThisMonth : MutableLiveData<String>? = null
    val strThisMonth: LiveData<String> get() {
        if (_strThisMonth == null){
            _strThisMonth = MutableLiveData()
        }
        return _strThisMonth ?: throw AssertionError("Set to null by another thread")
    }

    /**
     * PackListAction is sealed and has only Query, so the when needs no else branch.
     */
    fun perform (action: PackListAction){
        when(action){
            is PackListAction.Query -> loadData(action.storyId)
        }
    }

    fun loadData(storyId: Int){
        // Every pack row needs the story cover image from this reply, so the pack list request is
        // sent only from inside this onResponse. The two requests further down do not wait for
        // this one.
        apiService.getNovelChapterList(storyId, "header,transaction", null, 1, "desc", object: Callback<DDResponse<NovelChapterDao>>{
            override fun onFailure(call: Call<DDResponse<NovelChapterDao>>, t: Throwable) {
            }

            override fun onResponse(call: Call<DDResponse<NovelChapterDao>>, novelResponse: Response<DDResponse<NovelChapterDao>>) {
                apiService.getMyPackList(storyId, object: Callback<DDResponse<MyPackDao>>{
                    override fun onFailure(call: Call<DDResponse<MyPackDao>>, t: Throwable) {
                    }

                    override fun onResponse(call: Call<DDResponse<MyPackDao>>, response: Response<DDResponse<MyPackDao>>) {
                        val recyclerItems = mutableListOf<BaseRecyclerViewItem>()
                        // A missing body, data or packSet counts as zero packs, which produces a
                        // header showing 0 followed by the empty-state row.
                        val packSetSize = response.body()?.data?.packSet?.size ?: 0
                        recyclerItems.add(SessionHeaderItem("ทั้งหมด ${packSetSize} แพ็กเกจ","#959595"))

                        if (packSetSize > 0) {
                            response.body()?.data?.packSet?.let { list ->
                                for (item in list) {
                                    recyclerItems.add(PackItemV2(
                                        item,
                                        novelResponse.body()?.data?.story?.coverImage
                                    ))
                                }
                            } ?: return
                        }else{
                            recyclerItems.add(EmptyItem("ยังไม่มีแพ็กเกจ"))
                        }
                        // This untitled EmptyItem is appended last, after either the pack rows or
                        // the empty-state row.
                        recyclerItems.add(EmptyItem())
                        // Unlike the postValue calls below, this sets value directly, which
                        // LiveData allows only on the main thread.
                        _tableData?.value = recyclerItems
                    }

                })
            }

        })

        apiServiceV2.getUserTransactionStat(30, storyId, 0, object:Callback<DDResponse<UserTransactionStat>>{
            override fun onFailure(call: Call<DDResponse<UserTransactionStat>>, t: Throwable)  { }
            override fun onResponse(call: Call<DDResponse<UserTransactionStat>>, response: Response<DDResponse<UserTransactionStat>>) {
                // Only stats dated in the current calendar month, of any year, are counted. For
                // example, two such entries with baht 100.0 and 50.5 and counts 2 and 1 give an
                // income of 150.5 and a count of 3. A null baht or count adds zero. An unparseable
                // date maps to -1, which never matches.
                val selectedMonth = getThisSellingMonth()
                var monthlyIncome = 0.0
                var monthlySellCount = 0
                response.body()?.data?.stats?.filter{ item ->
                    getSellingMonth(item?.date) == selectedMonth
                }?.forEach{
                    monthlyIncome += (it?.baht ?: 0.0)
                    monthlySellCount += (it?.count ?: 0)
                }

                _strThisMonth?.postValue(getMonthStr(selectedMonth))
                _monthlyIncome?.postValue(monthlyIncome)
                _monthlySellCount?.postValue(monthlySellCount)
            }
        })

        apiServiceV2.getNovelPack(storyId, object: Callback<NovelPackResponseDao>{
            override fun onFailure(call: Call<NovelPackResponseDao>, t: Throwable) {

            }

            override fun onResponse(call: Call<NovelPackResponseDao>, response: Response<NovelPackResponseDao>) {
                // Null earnings count as 0. For example, earnings of 100 and 250 sum to 350, which
                // is posted as 126.0.
                val totalIncome = response.body()?.data?.map{it?.totalEarning ?: 0}?.sum() ?: 0
                _summaryIncome?.postValue(totalIncome * 0.36)
            }
        })
    }

    fun getThisSellingMonth(): Int {
        // Calendar.MONTH is zero-based (0 to 11), so % 12 leaves it unchanged, and January gives
        // 0.
        return Calendar.getInstance()[Calendar.MONTH] % 12
    }

    fun getSellingMonth(isoDate: String?): Int{
        val calendar = DateHelper().stringToCalendar(isoDate)
        // -1 marks a date that could not be parsed and never equals a real month.
        if (calendar == null) return -1
        return calendar[Calendar.MONTH] % 12
    }

    fun getMonthStr(month: Int): String {
        // Negative months wrap around: -1 maps to index 11 and -11 to index 1. Values below -11
        // recurse on the remainder, so -13 % 12 = -1 gives index 11. Non-negative values index
        // month_th directly, which expects 0 to 11.
        return if (month < 0) if (month >= -11) DateHelper.month_th[month + 12] else getMonthStr(month % 12) else DateHelper.month_th[month]
    }


    sealed class PackListAction {
        data class Query(val storyId: Int): PackListAction()
    }

}
