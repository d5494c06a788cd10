/*
 * Serves the novel editor with four network calls: loading a novel, checking a novel title,
 * uploading an image and saving the novel's edits. Each action passes a Retrofit callback to its
 * repository, and the callback posts a status string ("success", "failed" or "no_response") with a
 * result to that action's MutableLiveData, read through the on-prefixed getters. The results
 * differ in shape: the load passes the parsed novel, the title check passes the caller's state and
 * a Boolean, and the save passes only a Boolean.
 */
package com.ixvotix.writereditor.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ixvotix.writereditor.dao.ImageUploadDao
import com.ixvotix.writereditor.dao.NovelDao
import com.ixvotix.writereditor.data.model.NovelResponse
import com.ixvotix.writereditor.data.repository.CheckNovelNameRepositoryImpl
import com.ixvotix.writereditor.data.repository.GetNovelRepositoryImpl
import com.ixvotix.writereditor.data.repository.SaveEditNovelRepositoryImpl
import com.ixvotix.writereditor.data.repository.UploadImageRepositoryImpl

import kotlin.Pair
import kotlin.Triple

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EditNovelViewModel: ViewModel() {
    private val checkNovelNameRepository = CheckNovelNameRepositoryImpl()
    private val uploadImageRepository = UploadImageRepositoryImpl()
    private val saveEditNovelRepository = SaveEditNovelRepositoryImpl()
    private val getNovelRepository = GetNovelRepositoryImpl()
    private val getNovelDao = MutableLiveData<Pair<String, NovelDao>>()
    /**
     * Holds (status, state, acknowledged); state is whatever the caller passed to checkNovelName,
     * returned unchanged so the observer can match the answer to its request.
     */
    private val isNovelTitle = MutableLiveData<Triple<String, String, Boolean>>()
    private val uploadImageDao = MutableLiveData<Pair<String, ImageUploadDao>>()
    /**
     * Only a status and a Boolean; the save's response body is never read.
     */
    private val isSaveEditNovel = MutableLiveData<Pair<String, Boolean>>()

    fun onGetNovel(): MutableLiveData<Pair<String, NovelDao>> = getNovelDao
    fun onCheckNovelName(): MutableLiveData<Triple<String, String, Boolean>> = isNovelTitle
    fun onUploadImage(): MutableLiveData<Pair<String, ImageUploadDao>> = uploadImageDao
    fun onSaveEditNovel(): MutableLiveData<Pair<String, Boolean>> = isSaveEditNovel

    fun getNovel(
        storyId: Int,
        with: String,
        page: Int,
        order: String
    ) {
        getNovelRepository.getNovel(storyId, with, page, order, object : Callback<NovelDao> {
            override fun onResponse(call: Call<NovelDao>, response: Response<NovelDao>) {
                if (response.isSuccessful) {
                    val novel = response.body()
                    novel?.let {

                        getNovelDao.postValue(Pair("success", it))
                    } ?: run {

                        // Unlike the other actions here, a successful reply with no body is
                        // reported as "failed", so a parsed NovelDao arrives only with "success".
                        getNovelDao.postValue(Pair("failed", NovelDao()))
                    }
                } else {

                    // Non-2xx replies post a blank NovelDao without the HTTP code, unlike the
                    // upload path which keeps it.
                    getNovelDao.postValue(Pair("failed", NovelDao()))
                }
            }

            override fun onFailure(call: Call<NovelDao>, t: Throwable) {
                getNovelDao.postValue(Pair("no_response", NovelDao()))
            }
        })
    }

    fun checkNovelName(
        state: String,
        novelTitle: String
    ) {
        checkNovelNameRepository.checkNovelName(novelTitle, object : Callback<NovelResponse> {
            override fun onResponse(call: Call<NovelResponse>, response: Response<NovelResponse>) {
                if (response.isSuccessful) {
                    val body = response.body()
                    body?.let {

                        // With "success" the Boolean is the body's data.acknowledged value, while
                        // both failure paths post false, so an observer must check the status to
                        // tell a false answer from a failed request.
                        isNovelTitle.postValue(Triple("success", state, body.data.acknowledged))
                    } ?: run {

                        isNovelTitle.postValue(Triple("failed", state, false))
                    }
                } else {

                    isNovelTitle.postValue(Triple("failed", state, false))
                }
            }

            override fun onFailure(call: Call<NovelResponse>, t: Throwable) {
                isNovelTitle.postValue(Triple("no_response", state, false))
            }
        })
    }

    fun uploadImage(
        fullBase64: String,
        thumbBase64: String
    ) {
        // Same flow as the chapter editor's upload, posting to this ViewModel's own
        // uploadImageDao.
        uploadImageRepository.uploadImage(fullBase64, thumbBase64, object : Callback<ImageUploadDao> {
            override fun onResponse(call: Call<ImageUploadDao>, response: Response<ImageUploadDao>) {
                if (response.isSuccessful) {

                    val item = response.body()
                    item?.let {

                        uploadImageDao.postValue(Pair("success", it))
                    } ?: run {

                        uploadImageDao.postValue(Pair("success", ImageUploadDao()))
                    }
                } else {

                    val item = ImageUploadDao()
                    item.code = response.code()
                    uploadImageDao.postValue(Pair("failed", item))
                }
            }

            override fun onFailure(call: Call<ImageUploadDao>, t: Throwable) {
                uploadImageDao.postValue(Pair("no_response", ImageUploadDao()))
            }
        })
    }

    /**
     * iconId defaults to null, so callers may omit it and null is passed on to the repository.
     */
    fun saveEditNovel(
        storyId: Int,
        novelTitle: String,
        novelDescription: String,
        novelTags: String,
        iconId: Int? = null
    ) {
        saveEditNovelRepository.saveEditNovel(storyId, novelTitle, novelDescription, novelTags, iconId, object : Callback<NovelResponse> {
            override fun onResponse(call: Call<NovelResponse>, response: Response<NovelResponse>) {
                if (response.isSuccessful) {

                    // Any 2xx reply counts as saved, whatever its body holds.
                    isSaveEditNovel.postValue(Pair("success", true))
                } else {

                    isSaveEditNovel.postValue(Pair("failed", false))
                }
            }

            override fun onFailure(call: Call<NovelResponse>, t: Throwable) {
                // A network error without any HTTP reply posts false with "no_response", letting
                // the observer tell it apart from a rejected save.
                isSaveEditNovel.postValue(Pair("no_response", false))
            }
        })
    }
}
