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

    /** Kept for the report screen's call: this table needs no accounting date of its own. */
    fun calculateCurrentAccountingDate() {}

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
     * A month's row (monthIndex 0-11 of year). A month without income is an empty row: only its
     * month, date range and "--".
     */
    inner class TransferItem(item: MonthsItem, val year: Int) {
        val monthIndex = item.month!! - 1
        val month: String = DateHelper.month_th[monthIndex]
        val isEmpty = (item.baht ?: 0.0) == 0.0
        val income = baht(item.baht)
        val tax = baht(item.withholdingTax)
        val transfer = baht(item.transfer)
        val reportState: ReportState? = item.state
    }

    private fun baht(value: Double?): String =
            if (value == null || value == 0.0) "--" else "${NumberFormat.getNumberInstance(Locale.US).format(value)} บาท"
}
