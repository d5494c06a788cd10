/*
 * Gson-mapped, parcelable record of one early-access chapter offer: product ids, selling flag,
 * message, nested price, and start, end and creation times kept as raw strings.
 */
package com.ixvotix.writereditor.dao

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Only state is nullable and no field has a default, so a direct constructor call must supply
 * every argument.
 */
@Parcelize
data class EarlyAccessChapterItemDao(
    @SerializedName("product_id")
    val productId: Int,
    @SerializedName("product_type")
    val productType: Int,
    @SerializedName("state")
    val state: String?,
    @SerializedName("selling")
    val selling: Boolean,
    @SerializedName("message")
    val message: String,
    @SerializedName("price")
    val priceItemDao: PriceItemDao,
    @SerializedName("start_datetime")
    val startDatetime: String,
    @SerializedName("end_datetime")
    val endDatetime: String,
    @SerializedName("created_at")
    val createdAt: String
) : Parcelable
