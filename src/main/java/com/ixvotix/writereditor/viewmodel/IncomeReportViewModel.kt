/*
 * Turns a yearly income flow and a withdrawable-income callback into LiveData for an income
 * report: text totals, table rows and a chart line set. Each LiveData is created only when its
 * public getter is first read, and every update uses a safe call on the private field, so a value
 * posted before that first read is dropped. calculateCurrentAccountingDate maintains currentYear
 * and currentMonth, which getSpinnerList_2 and loadYearlyReport read. The helpers at the end turn
 * a zero-based month, possibly negative, into Thai month and short year text for each row's date
 * range.
 */
package com.ixvotix.writereditor.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.db.chart.model.LineSet
import com.ixvotix.DDAL.api.core.RetrofitBuilder
import com.ixvotix.DDAL.libraries.Contextor
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.dao.DDResponse
import com.ixvotix.writereditor.dao.MonthsItem
import com.ixvotix.writereditor.dao.WalletReportIncomeDao
import com.ixvotix.writereditor.data.repository.GetIncomeRepositoryImpl
import com.ixvotix.writereditor.listItem.BaseIncomeListViewItem
import com.ixvotix.writereditor.listItem.IncomeEmptyItem
import com.ixvotix.writereditor.listItem.IncomeTableRowItem
import com.ixvotix.writereditor.service.ApiService
import com.ixvotix.writereditor.util.DateHelper
import com.ixvotix.writereditor.util.Tells

import java.text.NumberFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class IncomeReportViewModel(
        var apiService: ApiService =
            ApiService(RetrofitBuilder.noCache_2_0())
) : ViewModel() {
    private var incomeRepository: GetIncomeRepositoryImpl = GetIncomeRepositoryImpl(apiService.userService)
    /**
     * Stays null until spinnerList is read; the other private LiveData fields follow the same
     * pattern.
     */
    private var _spinnerList : MutableLiveData<List<String>>? = null
    val spinnerList : LiveData<List<String>>
        get()   {
            if (_spinnerList == null){
                _spinnerList = MutableLiveData()
            }
            return _spinnerList ?: throw AssertionError("Set to null by another thread")
        }
    private var _tableData : MutableLiveData<List<BaseIncomeListViewItem>>? = null
    val tableData : LiveData<List<BaseIncomeListViewItem>>
        get()   {
            if (_tableData == null){
                _tableData = MutableLiveData()
            }
            return _tableData ?: throw AssertionError("Set to null by another thread")
        }
    private var _lineChartSet : MutableLiveData<LineSet>? = null
    val lineChartSet : LiveData<LineSet>
        get()   {
            if (_lineChartSet == null){
                _lineChartSet = MutableLiveData()
            }
            return _lineChartSet ?: throw AssertionError("Set to null by another thread")
        }
    private var _yearlyIncome : MutableLiveData<String>? = null
    val yearlyIncome : LiveData<String>
        get()   {
            if (_yearlyIncome == null){
                _yearlyIncome = MutableLiveData()
            }
            return _yearlyIncome ?: throw AssertionError("Set to null by another thread")
        }
    private var _withdrawableIncome : MutableLiveData<String>? = null
    val withdrawableIncome : LiveData<String>
        get()   {
            if (_withdrawableIncome == null){
                _withdrawableIncome = MutableLiveData()
            }
            return _withdrawableIncome ?: throw AssertionError("Set to null by another thread")
        }
    private var _monthlyTransaction : MutableLiveData<String>? = null
    val monthlyTransaction : LiveData<String>
        get()   {
            if (_monthlyTransaction == null){
                _monthlyTransaction = MutableLiveData()
            }
            return _monthlyTransaction ?: throw AssertionError("Set to null by another thread")
        }

    private var _thisMonthText : MutableLiveData<String>? = null
    val thisMonthText : LiveData<String>
        get()   {
            if (_thisMonthText == null){
                _thisMonthText = MutableLiveData()
            }
            return _thisMonthText ?: throw AssertionError("Set to null by another thread")
        }

    private var _thisYearText : MutableLiveData<String>? = null
    val thisYearText : LiveData<String>
        get()   {
            if (_thisYearText == null){
                _thisYearText = MutableLiveData()
            }
            return _thisYearText ?: throw AssertionError("Set to null by another thread")
        }

    // Current accounting year and month, rolled over by calculateCurrentAccountingDate
    var currentYear = DateHelper().getThisYear()
    var currentMonth = DateHelper().getThisMonth()  // 0-11

    /**
     * Shared row buffer reused by every loadYearlyReport emission: it is cleared, refilled with
     * one row per month plus a trailing IncomeEmptyItem, then posted as tableData.
     */
    val list = mutableListOf<BaseIncomeListViewItem>()

    /**
     * Advances the year at most once per call. If now is past 23:59:59 on 31 December of
     * currentYear at +0700, currentYear goes up by one and currentMonth resets to 0. The labels
     * are then posted.
     */
    fun calculateCurrentAccountingDate(){
        val yearEnd = "${currentYear}-12-31T23:59:59+0700"
        if (Calendar.getInstance().after(DateHelper().stringToCalendar(yearEnd))) {
            currentYear += 1
            currentMonth = 0
        }
        _thisYearText?.postValue("รายได้ปี ${DateHelper().getYearInBuddhist(currentYear)}")
        _thisMonthText?.postValue("รายได้เดือน${DateHelper.month_th[currentMonth]}")
    }

    fun getSpinnerList_2(){
        val years = mutableListOf<String>()
        // Years run newest first, from currentYear's Buddhist year down to 2559 inclusive; a year
        // below 2559 gives an empty range and posts an empty list.
        for (year in DateHelper().getYearInBuddhist(currentYear) downTo 2559){
            years.add("รายได้ปี $year")
        }
        _spinnerList?.postValue(years)
    }

    /**
     * Each emission rebuilds the table and chart for selectedYear. The yearly total and this
     * month's figure are posted only when selectedYear equals currentYear, so older years leave
     * them unchanged. Collection stops when viewModelScope is cancelled.
     */
    fun loadYearlyReport(selectedYear: Int) {
        incomeRepository.getYearlyIncome(selectedYear)
                .onEach {
                    list.clear()
                    if (selectedYear == currentYear)
                        _yearlyIncome?.postValue("฿ ${NumberFormat.getNumberInstance(Locale.US).format(it.baht)}")
                    val monthsLineStr = mutableListOf<String>()
                    val dataLine = mutableListOf<Float>()
                    it.months?.let { months ->
                        months.forEach {  monthItem: MonthsItem? ->
                            monthItem?.let { multipleMonthsItem ->
                                multipleMonthsItem.month?.let { month ->
                                    val index = month - 1
                                    // Only an exact 0.0 shows "--"; other amounts use US grouping,
                                    // e.g. 12345.5 becomes "12,345.5 บาท".
                                    val incomeMonthText = if (multipleMonthsItem.baht == 0.0) "--" else
                                        "${NumberFormat.getNumberInstance(Locale.US).format(multipleMonthsItem.baht)} บาท"
                                    val month = DateHelper.month_th[index]
                                    val range = getMonthlyRangeStrFormat(index, selectedYear)
                                    val monthlyState = multipleMonthsItem.state
                                    list.add(
                                            IncomeTableRowItem(
                                                    month,
                                                    range,
                                                    incomeMonthText,
                                                    monthlyState
                                            )
                                    )

                                    monthsLineStr += getMonthStr(index)
                                    // A null amount is plotted as 0, keeping labels and values the
                                    // same length.
                                    dataLine += (multipleMonthsItem.baht ?: 0).toFloat()

                                    // If the response has no item for currentMonth,
                                    // monthlyTransaction keeps its previous value.
                                    if (currentMonth == index && selectedYear == currentYear)
                                        _monthlyTransaction?.postValue("฿ ${NumberFormat.getNumberInstance(Locale.US).format(multipleMonthsItem.baht)}")
                                }
                            }
                        }
                    }
                    _lineChartSet?.postValue(LineSet(monthsLineStr.toTypedArray(), dataLine.toFloatArray()))
                    list.add(IncomeEmptyItem())
                    _tableData?.postValue(list)
                }
                .catch {
                    // Any exception ends collection and only shows a toast; no LiveData is reset.
                    Tells.toasting(Contextor.getInstance().context, Contextor.getInstance().context.getString(R.string.text_api_response_fail))
                }
                .launchIn(viewModelScope)
    }

    /**
     * Posts only when the response is successful and body, data and baht are all non-null. Nothing
     * is posted otherwise or on network failure.
     */
    fun loadWithdrawableIncome() {
        apiService.getWithdrawableIncome(object : Callback<DDResponse<WalletReportIncomeDao>> {
            override fun onResponse(call: Call<DDResponse<WalletReportIncomeDao>>, response: Response<DDResponse<WalletReportIncomeDao>>) {
                if (response.isSuccessful){
                    response.body()?.data?.baht?.let { baht ->
                        _withdrawableIncome?.postValue("฿ ${NumberFormat.getNumberInstance(Locale.US).format(baht)}")
                    }
                }
            }

            override fun onFailure(call: Call<DDResponse<WalletReportIncomeDao>>, t: Throwable) {}
        })
    }

    // Up to 2020 a month ran from the 26th of the previous month to the 25th
    fun getMonthlyRangeStrFormat(month: Int, year: Int): String {
        // After 2020 a period is the calendar month, except January 2021, which starts on 26
        // December 2020. For month 0 and year 2021, startMonth -1 reads month index 11, and
        // getYearStr(-1, 2021) shifts to 2020.
        if (year > 2020) {
            if (month == 0 && year == 2021) {
                val startMonth = month - 1
                return "26 ${getMonthStr(startMonth, true)} ${getYearStr(startMonth, year)} - " +
                        "${DateHelper.getLastDayOfMonth("${getActualMonth(month) + 1}/$year")} " +
                        "${getMonthStr(month, true)} ${getYearStr(month, year)}"
            } else {
                // getLastDayOfMonth gets "month/year" with a 1-based month, e.g. "2/2022" for
                // month 1.
                return "1 ${getMonthStr(month, true)} ${getYearStr(month, year)} - " +
                        "${DateHelper.getLastDayOfMonth("${getActualMonth(month) + 1}/$year")} " +
                        "${getMonthStr(month, true)} ${getYearStr(month, year)}"
            }
        }
        // Up to 2020, month 0 starts on 26 December of the previous year, so January 2020 runs
        // from 26 December 2019 to 25 January 2020.
        val startMonth = month - 1
        return "26 ${getMonthStr(startMonth, true)} ${getYearStr(startMonth, year)} - 25 " +
                "${getMonthStr(month, true)} ${getYearStr(month, year)}"
    }

    /**
     * Months -1 to -11 wrap by adding 12, so -1 maps to index 11; anything lower falls back to
     * index 12. Non-negative months index the arrays directly and must stay in bounds.
     */
    fun getMonthStr(month: Int, shortText: Boolean = false): String {
        return if (month < 0) {
            if (month >= -11) {
                if (shortText) DateHelper.month_th_mini[month + 12] else DateHelper.month_th[month + 12]
            } else if (shortText) {
                DateHelper.month_th_mini[12]
            } else {
                DateHelper.month_th[12]
            }
        } else {
            if (shortText) DateHelper.month_th_mini[month] else DateHelper.month_th[month]
        }
    }

    /**
     * For negative months the shift is month / 12, which truncates toward zero. So -1 to -11 give
     * 0, forced to -1, and -13 also gives -1. (-1, 2021) thus passes 2020 to
     * getYearLastTwoInBuddhist.
     */
    fun getYearStr(month: Int, adYear: Int): String {
        return if (month < 0) {
            var monthQuery = month / 12
            if (monthQuery == 0) {
                monthQuery = -1
            }
            DateHelper().getYearLastTwoInBuddhist(adYear + monthQuery)
        } else {
            DateHelper().getYearLastTwoInBuddhist(adYear)
        }
    }

    /**
     * Non-negative months return unchanged. A negative month becomes its year offset by the same
     * truncation, so -1 returns -1 and -24 returns -2.
     */
    fun getActualMonth(month: Int): Int{
        var startMonth = month
        if (startMonth < 0) {
            startMonth /= 12
            if (startMonth == 0) startMonth = -1
        }
        return startMonth
    }
}
