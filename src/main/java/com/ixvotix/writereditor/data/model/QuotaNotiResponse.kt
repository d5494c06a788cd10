package com.ixvotix.writereditor.data.model

import com.google.gson.annotations.SerializedName

/**
 * The reply to a notification quota check (remain_quota, granted, refill_quota_datetime) or
 * request (acknowledged); code is set to the HTTP status when the call fails.
 */
class QuotaNotiResponse(
    @SerializedName("status") val status: Boolean = false,
    @SerializedName("code") var code: Int = 0,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: QuotaData? = null
) {
    class QuotaData(
        @SerializedName("acknowledged") val acknowledged: Boolean = false,
        @SerializedName("remain_quota") val remainQuota: Int = 0,
        @SerializedName("granted") val granted: Boolean = false,
        @SerializedName("refill_quota_datetime") val refillQuotaDatetime: String? = null
    )
}
