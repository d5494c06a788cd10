package com.ixvotix.writereditor.data.repository

import com.ixvotix.writereditor.dao.WalletReportIncomeDao
import com.ixvotix.writereditor.service.ApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The writer's income of a year, month by month, with tax, transfer and payment state.
 */
class GetIncomeRepositoryImpl(private val userService: ApiService.UserService) {

    fun getYearlyIncome(year: Int): Flow<WalletReportIncomeDao> = flow {
        emit(userService.getYearlyIncome(year).data)
    }
}
