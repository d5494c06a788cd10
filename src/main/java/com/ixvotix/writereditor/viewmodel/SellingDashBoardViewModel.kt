/*
 * Backs a yearly sales dashboard for one story. It fetches a year's wallet report through
 * ApiService, keeps only the entries for the chosen story that were bought within that year, and
 * sums coins and revenue into twelve monthly buckets. The totals are published through LiveData as
 * table rows, a bar set for the chart, a Buddhist-era header text and the enabled state of the
 * previous/next year buttons. getTableData must be called first, because it sets the current year,
 * the story id and the year range that prevPage, nextPage and refresh rely on; it does not load
 * data itself. Years up to 2020 use selling months from the 26th to the 25th, and later years use
 * calendar months.
 */
package com.ixvotix.writereditor.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.db.chart.model.BarSet
import com.ixvotix.DDAL.libraries.Contextor
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.dao.DDResponse
import com.ixvotix.writereditor.dao.WalletReportDao
import com.ixvotix.writereditor.listItem.BaseRecyclerViewItem
import com.ixvotix.writereditor.listItem.MainSellingItem
import com.ixvotix.writereditor.listItem.SellingTableHeadItem
import com.ixvotix.writereditor.service.ApiService
import com.ixvotix.writereditor.util.DateHelper
import com.ixvotix.writereditor.util.Tells
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Calendar

class SellingDashBoardViewModel(private val apiService: ApiService = ApiService()): ViewModel() {

    /**
     * Created only on the first getTableData call; until then the callbacks' writes to it are
     * skipped through the safe call.
     */
    private var tableData: MutableLiveData<List<BaseRecyclerViewItem>>? = null
    val chartSetData = MutableLiveData<BarSet>()

    val headerText = MutableLiveData<String>()
    val leftButtonEnable = MutableLiveData<Boolean>()
    val rightButtonEnable = MutableLiveData<Boolean>()

    /**
     * The year (AD) being shown; the loadData callbacks compare their own year with it to drop
     * stale responses.
     */
    var currentPage: Int = 1
    /**
     * Inclusive year bounds for paging, set in getTableData.
     */
    private var pageLimitLower: Int = 0
    private var pageLimitUpper: Int = 0
    var storyId: Int = 0

    fun getTableData(initADYear: Int, storyId:Int): LiveData<List<BaseRecyclerViewItem>> {
        // Only the first call sets up state; later calls return the same LiveData, keep the page
        // already navigated to and ignore the new arguments.
        if (tableData == null){
            tableData = MutableLiveData()

            // allow the following year as upper limit once the end of initADYear has passed
            val toCurrentMonth = Calendar.getInstance().after(DateHelper().stringToCalendar("$initADYear-12-31T23:59:59+0700"))
            // e.g. with initADYear 2023, a check during 2024 gives 2024 as the last reachable
            // year, while a check during 2023 keeps 2023.
            val upperLimitPage = if (toCurrentMonth) initADYear + 1 else initADYear
            currentPage = initADYear
            this.storyId = storyId
            pageLimitLower = 2016
            pageLimitUpper = upperLimitPage
        }
        return tableData ?: throw AssertionError("Set to null by another thread")
    }

    fun prevPage(){
        changePage(currentPage - 1, -1)

    }

    fun nextPage(){
        changePage(currentPage + 1, 1)

    }

    /**
     * newPage is always currentPage + valueChange, so the bound check and the increment refer to
     * the same year, and an out-of-range request, such as nextPage at the upper bound, does
     * nothing. currentPage moves before loadData, so the callback's year check accepts this
     * request and rejects any request still pending for the old year.
     */
    private fun changePage(newPage: Int, valueChange: Int){
        val lowerLimit = pageLimitLower
        if (newPage <= pageLimitUpper && lowerLimit <= newPage){

            currentPage += valueChange
            loadData(newPage, storyId)
            // Buttons are updated at once and again when the response arrives.
            yearNavButtonToggle(newPage, pageLimitLower, pageLimitUpper)
        }
    }

    fun refresh(){
        loadData(currentPage, storyId)
    }

    /**
     * Results arrive asynchronously and every LiveData is set from the callback, so nothing on
     * screen changes until the request finishes. Filtering uses the storyId parameter, not the
     * field.
     */
    fun loadData(year: Int, storyId: Int){
        // Create month labels
        val labelsArrayList = arrayListOf<String>("ม.ค.", ".", "มี.ค.", ".", "พ.ค.", ".", "ก.ค.", ".", "ก.ย.", ".", "พ.ย.", ".")
        // One bucket per month index 0..11: coins for the chart and revenue for the table. Each
        // bucket starts at zero, so months without sales still show.
        val chartValues = ArrayList<Float>(List(12){0F})
        val totalPrices = ArrayList<Double>(List(12){0.0})


        apiService.getYearlyWalletReport(year, object : Callback<Any> {
            override fun onFailure(call: Call<Any>, t: Throwable) {
                // The year asked for shows no figures, under its own header, and the failure is
                // told, so the previous year's figures never stand for it.
                if (year != currentPage) return
                tableData?.value = emptyList()
                chartSetData.value = getBarChartDataSet(labelsArrayList, chartValues)
                headerText.value = getHeaderText(year)
                // The context comes from Contextor because the ViewModel holds none.
                Tells.toasting(Contextor.getInstance().context, Contextor.getInstance().context.getString(R.string.text_api_response_fail))
            }

            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                // A response for a year that is no longer the current page is ignored.
                if (year != currentPage) return
                // A missing body, data or list (an error status) is shown as a failure.
                val packSellItems = ((response.body() as DDResponse<*>?)?.data as WalletReportDao?)?.list ?: return onFailure(call, Throwable(response.message()))

                // Entries with a null storyId or buyAt, or a date outside the year, are skipped
                // silently; e.g. a sale on 28 Dec 2020 with year 2021 passes isBuyInYear and lands
                // in month 0.
                packSellItems.forEach { packSellItem ->
                    // Only count sales of this story (id)
                    if (packSellItem != null && storyId == packSellItem.storyId?.toInt()) {
                        if (packSellItem.buyAt?.let { isBuyInYear(it, year) } == true){
                            val sellingMonth = getSellingMonth(packSellItem.buyAt)
                            if (sellingMonth >= 0){
                                totalPrices[sellingMonth] += packSellItem.totalPrice ?: 0.0
                                chartValues[sellingMonth] += packSellItem.totalCoin ?: 0

                            }
                        }
                    }
                }

                // Table and chart are built from the same arrays, so their monthly coin figures
                // agree.
                tableData?.value = getTableDataList(labelsArrayList, chartValues, totalPrices)
                chartSetData.value = getBarChartDataSet(labelsArrayList, chartValues)

                // currentPage equals year here because of the check at the top of the callback.
                yearNavButtonToggle(currentPage, pageLimitLower, pageLimitUpper)

                headerText.value = getHeaderText(year)
            }
        })


    }

    /**
     * check if buyAt in date string is within the input year (AD), i.e. after the end of the
     * previous year and not after the end of the given year; up to 2020 a year ended on 25 Dec
     */
    fun isBuyInYear(buyAt: String, year: Int): Boolean{
        val buyDateCalendar = DateHelper().stringToCalendar(buyAt)
        // The lower bound is exclusive and the upper bound is inclusive. For 2020 the window runs
        // from after 25 Dec 2019 23:59:59 to 25 Dec 2020 23:59:59; for 2021 it runs from after 25
        // Dec 2020 to 31 Dec 2021, so 2021 also takes the last days of 2020. From 2022 on, the
        // window starts after 31 Dec of the previous year.
        val upperDateLimit = DateHelper().stringToCalendar("$year-12-${if (year > 2020) 31 else 25}T23:59:59+0700")
        val lowerDateLimit = DateHelper().stringToCalendar("${year - 1}-12-${if (year > 2021) 31 else 25}T23:59:59+0700")
        return !buyDateCalendar.after(upperDateLimit) && buyDateCalendar.after(lowerDateLimit)
    }

    /**
     * Row order is a header, twelve month rows by index, then a totals row; the labels only set
     * the row count. Coins are truncated to Int per month before summing, so the total matches the
     * shown rows, e.g. 10.0 and 5.0 give 15. Date ranges use currentPage, not an argument.
     */
    internal fun getTableDataList(labelsArrayList: ArrayList<String>, valuesArrayList: ArrayList<Float>, totalPriceArrayList: ArrayList<Double>): List<BaseRecyclerViewItem>{
        val itemList = arrayListOf<BaseRecyclerViewItem>()
        itemList.add(SellingTableHeadItem("เดือน", "ยอดขาย\n(Coin)", "รายได้\n(บาท)"))


        // add sub month header and data
        val totalCoin = labelsArrayList.mapIndexed { idx, monthText ->
            itemList.add(
                MainSellingItem(
                    month = DateHelper.month_th[idx],
                    duration = getMonthlyRangeStrFormat(idx, currentPage),
                    soldAmount = valuesArrayList[idx].toInt().toString(),
                    revenue = String.format("%.2f", totalPriceArrayList[idx])
                )
            )
            valuesArrayList[idx].toInt()
        }.sum().toString()
        val totalPrice = totalPriceArrayList.sum()

        itemList.add(SellingTableHeadItem("รวมรายได้ตลอดปี", totalCoin, String.format("%.2f", totalPrice)))

        return itemList
    }

    /**
     * One bar per label, in label order; valuesArrayList needs at least as many entries as there
     * are labels.
     */
    internal fun getBarChartDataSet(labelsArrayList: ArrayList<String>, valuesArrayList: ArrayList<Float>): BarSet{
        val barSet = BarSet()
        labelsArrayList.indices.forEach {
            barSet.addBar(labelsArrayList[it], valuesArrayList[it])
        }
        return barSet
    }

    /**
     * DateHelper converts the AD year to the Buddhist era for display.
     */
    fun getHeaderText(adYear: Int): String{
        return "ปี " + DateHelper().getYearInBuddhist(adYear)
    }

    /**
     * e.g. with bounds 2016..2024, showing 2016 disables only the left button and showing 2024
     * disables only the right one.
     */
    internal fun yearNavButtonToggle(yearShown: Int, lowerYear: Int, upperYear: Int){
        leftButtonEnable.value = yearShown > lowerYear
        rightButtonEnable.value = yearShown < upperYear


    }

    // return 0-base selling month of buyDate, -1 if it can't be parsed; up to 2020 days after the 25th count toward the next month
    // (26-31 Dec 2020 toward January 2021), since then a month is the calendar month
    fun getSellingMonth(buyDate: String?): Int{
        val date = DateHelper().stringToCalendar(buyDate) ?: return -1

        // Examples: 28 Dec 2020 gives (11 + 1) % 12 = 0, January; 28 Dec 2021 gives 11; 10 Mar
        // 2019 gives 2.
        return if (date.get(Calendar.YEAR) <= 2020 && date.get(Calendar.DATE) > 25) ((date.get(Calendar.MONTH) + 1) % 12) else (date.get(Calendar.MONTH) % 12)

    }

    /**
     * month is 0-based. For 2019 and month 0, getMonthStr(-1) gives December's short name and
     * getYearStr(-1, 2019) gives 2018's Buddhist year, so the range starts on 26 December of the
     * previous year.
     */
    fun getMonthlyRangeStrFormat(month: Int, year: Int): String{
        return if (year > 2020){
            // January 2021 also covers 26-31 Dec 2020, matching isBuyInYear and getSellingMonth;
            // the end day comes from a 1-based "M/yyyy" string.
            if (month == 0 && year == 2021){
                // the first month of 2021 starts at 26 of the previous month

                "26 ${getMonthStr(month - 1)} ${getYearStr(month - 1, year)} - ${DateHelper.getLastDayOfMonth("${getActualMonth(month) + 1}/$year")} ${getMonthStr(month)} ${getYearStr(month, year)}"
            } else{
                "1 " +
                        "${getMonthStr(month)} " +
                        "${getYearStr(month, year)} - " +
                        DateHelper.getLastDayOfMonth("${getActualMonth(month) + 1}/$year") +
                        " ${getMonthStr(month)} " +
                        "${getYearStr(month, year)}"
            }
        } else{
            // else all occur at 26  of last month to 25 this month
            "26 ${getMonthStr(month - 1)} ${getYearStr(month - 1, year)} - 25 ${getMonthStr(month)} ${getYearStr(month, year)}"
        }
    }

    /**
     * Maps a 0-based month, possibly -1 from month - 1, to its short name; -1 to -11 wrap by
     * adding 12, so -1 gives index 11.
     */
    fun getMonthStr(month: Int): String{
        return if (month < 0) {
            if (month >= -11) DateHelper.month_th_mini[(month + 12)]
            else getMonthStr(month % 12)
        }
        else DateHelper.month_th_mini[month]
    }
    /**
     * For months -1 to -11, month/12 truncates to 0 and the previous year is used, e.g. (-1, 2021)
     * gives the two-digit Buddhist year of 2020.
     */
    fun getYearStr(month: Int, adYear: Int): String{
        return if (month < 0){
            val deltaYear: Int = month/12
            DateHelper().getYearLastTwoInBuddhist(adYear + (if (deltaYear == 0) -1 else deltaYear))
        }
        else DateHelper().getYearLastTwoInBuddhist(adYear)
    }

    /**
     * The months 0..11 passed from getMonthlyRangeStrFormat are returned unchanged.
     */
    fun getActualMonth(month: Int): Int{
        return if (month < 0){
            val deltaYear: Int = month/12
            (if (deltaYear == 0) -1 else deltaYear)
        } else month
    }


}
