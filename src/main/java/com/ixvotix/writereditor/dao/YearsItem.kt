package com.ixvotix.writereditor.dao

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One year of income: the year, the baht earned, the coins and the number sold.
 */
@Parcelize
data class YearsItem(
    @field:SerializedName("year") val year: Int? = null,
    @field:SerializedName("baht") val baht: Double? = null,
    @field:SerializedName("coin") val coin: Int? = null,
    @field:SerializedName("sell_count") val sellCount: Int? = null
) : Parcelable
