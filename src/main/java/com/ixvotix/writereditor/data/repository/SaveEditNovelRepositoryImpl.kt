/*
 * Builds the novel save call from the id, title, description, tags and icon id and enqueues it
 * through ApiService, reporting through the callback. iconId is passed on unchanged and may be
 * null.
 */
package com.ixvotix.writereditor.data.repository

import com.ixvotix.DDAL.api.core.RetrofitBuilder
import com.ixvotix.writereditor.data.model.NovelResponse
import com.ixvotix.writereditor.service.ApiService
import retrofit2.Callback

/**
 * Saves a novel's title, description, tags and, when given, its icon.
 */
class SaveEditNovelRepositoryImpl(private val apiService: ApiService = ApiService(RetrofitBuilder.noCache_1_4())) {

    fun saveEditNovel(storyId: Int, novelTitle: String, novelDescription: String, novelTags: String, iconId: Int?,
                      callback: Callback<NovelResponse>) {
        apiService.enqueue(apiService.novelService.saveEditNovel(storyId, novelTitle, novelDescription, novelTags, iconId), callback)
    }
}
