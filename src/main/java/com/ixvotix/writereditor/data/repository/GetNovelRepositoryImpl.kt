package com.ixvotix.writereditor.data.repository

import com.ixvotix.DDAL.api.core.RetrofitBuilder
import com.ixvotix.writereditor.dao.NovelDao
import com.ixvotix.writereditor.service.ApiService
import retrofit2.Callback

/**
 * Loads a novel with a page of its chapters (and with "draft", its drafts).
 */
class GetNovelRepositoryImpl(private val apiService: ApiService = ApiService(RetrofitBuilder.noCache_1_4())) {

    fun getNovel(storyId: Int, with: String, page: Int, order: String, callback: Callback<NovelDao>) {
        apiService.enqueue(apiService.novelService.getNovel(storyId, with, page, order), callback)
    }
}
