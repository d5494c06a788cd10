package com.ixvotix.writereditor.data.model

import com.google.gson.annotations.SerializedName

/**
 * The reply to a notification quota check (remain_quota, granted) or request (acknowledged); code
 * is set to the HTTP status when the call fails.
 */
class QuotaNotiResponse(
    var code: Int = 0,
    @SerializedName("data") val data: QuotaData? = null
) {
    class QuotaData(
        @SerializedName("acknowledged") val acknowledged: Boolean = false,
        @SerializedName("remain_quota") val remainQuota: Int = 0,
        @SerializedName("granted") val granted: Boolean = false
    )
}
