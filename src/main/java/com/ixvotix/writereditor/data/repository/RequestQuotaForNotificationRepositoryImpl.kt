/*
 * Builds the quota request for one novel and chapter and enqueues it through ApiService. The
 * result, including acknowledged, arrives only through the given callback, and the method returns
 * before the server answers.
 */
package com.ixvotix.writereditor.data.repository

import com.ixvotix.DDAL.api.core.RetrofitBuilder
import com.ixvotix.writereditor.data.model.QuotaNotiResponse
import com.ixvotix.writereditor.service.ApiService
import retrofit2.Callback

/**
 * Spends one of the novel's notification quota on the chapter (data.acknowledged).
 */
class RequestQuotaForNotificationRepositoryImpl(private val apiService: ApiService = ApiService(RetrofitBuilder.noCache_1_4())) {

    fun requestQuotaForNotification(storyId: Int, chapter: Int, callback: Callback<QuotaNotiResponse>) {
        apiService.enqueue(apiService.novelService.requestQuotaForNotification(storyId, chapter), callback)
    }
}
