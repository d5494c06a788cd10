package com.ixvotix.writereditor.data.repository

import com.ixvotix.DDAL.api.core.RetrofitBuilder
import com.ixvotix.writereditor.data.model.QuotaNotiResponse
import com.ixvotix.writereditor.service.ApiService
import retrofit2.Callback

/**
 * Asks how many chapter notifications the novel may still send, and whether this chapter may.
 */
class CheckNotificationQuotaRepositoryImpl(private val apiService: ApiService = ApiService(RetrofitBuilder.noCache_1_4())) {

    fun checkNotificationQuota(storyId: Int, chapter: Int, callback: Callback<QuotaNotiResponse>) {
        apiService.enqueue(apiService.novelService.checkNotificationQuota(storyId, chapter), callback)
    }
}
