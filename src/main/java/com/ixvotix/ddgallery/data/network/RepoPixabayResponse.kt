/*
 * Sends Pixabay searches through a Retrofit service that each instance builds once, and reports to
 * the caller's Retrofit Callback.
 */
package com.ixvotix.ddgallery.data.network

import com.ixvotix.DDAL.api.core.RetrofitBuilder
import com.ixvotix.ddgallery.dao.PixabayDao
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The Pixabay image search. Its address is the "pixabay.url" setting (a system property), by
 * default the backend's (writer.server) "/pixabay".
 */
class RepoPixabayResponse {

    private val service = Retrofit.Builder()
            .baseUrl(System.getProperty("pixabay.url", RetrofitBuilder.server() + "/pixabay") + "/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(PixabayService::class.java)

    fun getImage(query: String, key: String, callback: Callback<PixabayDao>) {
        // Asynchronous; the callback is told of the reply or of the failure.
        service.search(key, query).enqueue(callback)
    }

    interface PixabayService {
        @GET("api/")
        fun search(@Query("key") key: String, @Query("q") query: String): Call<PixabayDao>
    }
}
