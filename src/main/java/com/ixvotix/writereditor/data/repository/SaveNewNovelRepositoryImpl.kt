/*
 * Builds the create call from the title, type, two category group codes, abstract, tags and
 * storyInfo, in that order, and enqueues it through ApiService. The reply's NovelResponse reaches
 * the callback.
 */
package com.ixvotix.writereditor.data.repository

import com.ixvotix.DDAL.api.core.RetrofitBuilder
import com.ixvotix.writereditor.data.model.NovelResponse
import com.ixvotix.writereditor.service.ApiService
import retrofit2.Callback

/**
 * Creates a novel for the signed-in writer.
 */
class SaveNewNovelRepositoryImpl(private val apiService: ApiService = ApiService(RetrofitBuilder.noCache_1_4())) {

    fun saveNewNovel(novelName: String, type: Int, mainGroup: Int, groupa: Int, novelAbstract: String, tags: String,
                     storyInfo: String, callback: Callback<NovelResponse>) {
        apiService.enqueue(apiService.novelService.saveNewNovel(novelName, type, mainGroup, groupa, novelAbstract, tags, storyInfo), callback)
    }
}
