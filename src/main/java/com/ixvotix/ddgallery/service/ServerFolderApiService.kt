package com.ixvotix.ddgallery.service

import com.ixvotix.DDAL.api.Api
import com.ixvotix.DDAL.api.core.RetrofitBuilder
import com.ixvotix.ddgallery.dao.DDResponse
import com.ixvotix.ddgallery.dao.ServerFilesDao
import com.ixvotix.ddgallery.dao.ServerImageDeleteDao
import retrofit2.Call
import retrofit2.Callback
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The member's folders and images on the server: one page of a folder (of the top level when the
 * folder id is null), and deleting an image. The calls carry the member's token.
 */
class ServerFolderApiService : Api(RetrofitBuilder.noCache_1_4()) {

    private val service = retrofit.create(FolderService::class.java)

    fun getServerFiles(categoryId: Int?, page: Int?, callback: Callback<DDResponse<ServerFilesDao>>) {
        enqueue(service.getServerFiles(categoryId, page), callback)
    }

    fun deleteImageInServer(pathId: Int?, imageId: Int?, callback: Callback<DDResponse<ServerImageDeleteDao>>) {
        enqueue(service.deleteImage(imageId, pathId), callback)
    }

    interface FolderService {
        @GET("me/file/")
        fun getServerFiles(@Query("folder") folderId: Int?, @Query("page") page: Int?): Call<DDResponse<ServerFilesDao>>

        @DELETE("me/file/{id}")
        fun deleteImage(@Path("id") imageId: Int?, @Query("folder") folderId: Int?): Call<DDResponse<ServerImageDeleteDao>>
    }
}
