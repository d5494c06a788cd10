/*
 * Builds the chapter save call from the given ids, title and body and enqueues it through
 * ApiService; the result arrives through the callback.
 */
package com.ixvotix.writereditor.data.repository

import com.ixvotix.DDAL.api.core.RetrofitBuilder
import com.ixvotix.writereditor.data.model.ChapterSaveResponse
import com.ixvotix.writereditor.service.ApiService
import retrofit2.Callback

/**
 * Saves a chapter's title and body, and publishes it when isPublish is true.
 */
class SaveEditChapterRepositoryImpl(private val apiService: ApiService = ApiService(RetrofitBuilder.noCache_1_4())) {

    fun saveEditChapter(storyId: Int, chapterId: Int, chapterName: String, chapterDetail: String, isPublish: Boolean,
                        callback: Callback<ChapterSaveResponse>) {
        // The service receives either true or null, never false, so a plain save carries no
        // publish value.
        val publish = if (isPublish) true else null
        apiService.enqueue(apiService.novelService.saveEditChapter(storyId, chapterId, chapterName, chapterDetail, publish), callback)
    }
}
