package com.ixvotix.writereditor.data.repository

import com.ixvotix.DDAL.api.core.RetrofitBuilder
import com.ixvotix.writereditor.dao.ImageUploadDao
import com.ixvotix.writereditor.service.ApiService
import retrofit2.Callback

/**
 * Stores an image and its thumbnail, both Base64, in the writer's files.
 */
class UploadImageRepositoryImpl(private val apiService: ApiService = ApiService(RetrofitBuilder.noCache_1_4())) {

    fun uploadImage(fullBase64: String, thumbBase64: String, callback: Callback<ImageUploadDao>) {
        apiService.enqueue(apiService.novelService.uploadImage(fullBase64, thumbBase64), callback)
    }
}
