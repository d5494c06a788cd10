/*
 * Carries a wallet income report that Gson reads from JSON, with totals plus per-month and
 * per-year item lists.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every property defaults to null, so any JSON key missing from the response stays null.
 */
@Parcelize
data class WalletReportIncomeDao(

		@field:SerializedName("months")
	val months: List<MonthsItem?>? = null,

		@field:SerializedName("sell_count")
	val sellCount: Int? = null,

		@field:SerializedName("baht")
	val baht: Double? = null,

		@field:SerializedName("type")
	val type: String? = null,

		@field:SerializedName("years")
	val years: List<YearsItem?>? = null,

		@field:SerializedName("coin")
	val coin: Int? = null
) : Parcelable
