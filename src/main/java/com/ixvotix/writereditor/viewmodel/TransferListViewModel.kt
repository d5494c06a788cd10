package com.ixvotix.writereditor.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixvotix.DDAL.api.core.RetrofitBuilder
import com.ixvotix.DDAL.libraries.Contextor
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.dao.MonthsItem
import com.ixvotix.writereditor.dao.ReportState
import com.ixvotix.writereditor.data.repository.GetIncomeRepositoryImpl
import com.ixvotix.writereditor.service.ApiService
import com.ixvotix.writereditor.util.DateHelper
import com.ixvotix.writereditor.util.Tells

import java.text.NumberFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The transfer table of the income report: for each month of a year its income, the withholding
 * tax taken from it, the amount transferred to the writer and the payment state.
 */
class TransferListViewModel(
        var apiService: ApiService = ApiService(RetrofitBuilder.noCache_2_0())
) : ViewModel() {
    private val incomeRepository = GetIncomeRepositoryImpl(apiService.userService)
    private val _tableData = MutableLiveData<List<TransferItem>>()
    val tableData: LiveData<List<TransferItem>> = _tableData

    // Current accounting year and month (0-11), as in IncomeReportViewModel
    var currentYear = DateHelper().getThisYear()
    var currentMonth = DateHelper().getThisMonth()

    fun calculateCurrentAccountingDate() {
        if (Calendar.getInstance().after(DateHelper().stringToCalendar("${currentYear}-12-31T23:59:59+0700"))) {
            currentYear += 1
            currentMonth = 0
        }
    }

    fun loadYearlyTransferReport(year: Int) {
        incomeRepository.getYearlyIncome(year)
                .onEach { income ->
                    _tableData.postValue(income.months.orEmpty().filter { it?.month != null }.map { TransferItem(it!!, year) })
                }
                .catch {
                    Tells.toasting(Contextor.getInstance().context, Contextor.getInstance().context.getString(R.string.text_api_response_fail))
                }
                .launchIn(viewModelScope)
    }

    /**
     * A month's row. A month without income is an empty row: only its month, date range and "--".
     */
    inner class TransferItem(item: MonthsItem, year: Int) {
        private val index = item.month!! - 1
        val month: String = DateHelper.month_th[index]
        val range: String = monthRange(index, year)
        val isEmpty = (item.baht ?: 0.0) == 0.0
        val income = baht(item.baht)
        val tax = baht(item.withholdingTax)
        val transfer = baht(item.transfer)
        val reportState: ReportState? = item.state
    }

    private fun baht(value: Double?): String =
            if (value == null || value == 0.0) "--" else "${NumberFormat.getNumberInstance(Locale.US).format(value)} บาท"

    // Up to 2020 a month ran from the 26th of the previous month to the 25th; from 2021 it is the
    // calendar month, January 2021 starting on 26 December 2020.
    private fun monthRange(month: Int, year: Int): String {
        val helper = DateHelper()
        val end = if (year > 2020) DateHelper.getLastDayOfMonth("${month + 1}/$year") else 25
        val start = if (year < 2021 || (year == 2021 && month == 0)) {
            val previous = if (month == 0) 11 else month - 1
            "26 ${DateHelper.month_th_mini[previous]} ${helper.getYearLastTwoInBuddhist(if (month == 0) year - 1 else year)}"
        } else {
            "1 ${DateHelper.month_th_mini[month]} ${helper.getYearLastTwoInBuddhist(year)}"
        }
        return "$start - $end ${DateHelper.month_th_mini[month]} ${helper.getYearLastTwoInBuddhist(year)}"
    }
}
