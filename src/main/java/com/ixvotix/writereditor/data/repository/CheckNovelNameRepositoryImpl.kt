/*
 * Builds the title-check call on the novel service and hands it to ApiService to enqueue. The
 * answer reaches the caller's callback asynchronously, not as a return value.
 */
package com.ixvotix.writereditor.data.repository

import com.ixvotix.DDAL.api.core.RetrofitBuilder
import com.ixvotix.writereditor.data.model.NovelResponse
import com.ixvotix.writereditor.service.ApiService
import retrofit2.Callback

/**
 * Asks whether a novel title is still free (data.acknowledged).
 */
class CheckNovelNameRepositoryImpl(private val apiService: ApiService = ApiService(RetrofitBuilder.noCache_1_4())) {

    fun checkNovelName(novelTitle: String, callback: Callback<NovelResponse>) {
        apiService.enqueue(apiService.novelService.checkNovelName(novelTitle), callback)
    }
}
