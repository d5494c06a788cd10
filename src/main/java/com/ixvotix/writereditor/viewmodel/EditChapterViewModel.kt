/*
 * Connects the chapter editor to four network calls: saving a chapter, uploading an image,
 * checking a notification quota and requesting one. Each action method passes its arguments and an
 * anonymous Retrofit callback to a repository. The callback turns the outcome into a status string
 * ("success", "failed" or "no_response") and a response object, then posts them to that action's
 * own MutableLiveData. The screen observes the LiveData returned by the matching on-prefixed
 * getter, and results arrive asynchronously after the call returns. The four actions share no
 * state beyond their own LiveData, so they can run side by side.
 */
package com.ixvotix.writereditor.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ixvotix.writereditor.dao.ImageUploadDao
import com.ixvotix.writereditor.data.model.ChapterSaveResponse
import com.ixvotix.writereditor.data.model.QuotaNotiResponse
import com.ixvotix.writereditor.data.repository.CheckNotificationQuotaRepositoryImpl
import com.ixvotix.writereditor.data.repository.RequestQuotaForNotificationRepositoryImpl
import com.ixvotix.writereditor.data.repository.SaveEditChapterRepositoryImpl
import com.ixvotix.writereditor.data.repository.UploadImageRepositoryImpl

import kotlin.Pair
import kotlin.Triple

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EditChapterViewModel: ViewModel() {
    private val saveEditChapterRepository = SaveEditChapterRepositoryImpl()
    private val uploadImageRepository = UploadImageRepositoryImpl()
    private val checkNotificationQuotaRepository = CheckNotificationQuotaRepositoryImpl()
    private val requestQuotaForNotificationRepository = RequestQuotaForNotificationRepositoryImpl()
    /**
     * Carries (isPublish, status, body) for a save; the Boolean echoes the caller's isPublish
     * argument, so an observer can tell which kind of save finished without remembering it.
     */
    private var saveEditChapter = MutableLiveData<Triple<Boolean, String, ChapterSaveResponse>>()
    private var uploadImageDao = MutableLiveData<Pair<String, ImageUploadDao>>()
    /**
     * Both quota streams carry a (status, body) pair, each kept separate even though they share
     * QuotaNotiResponse, so an observer of one never sees the other's result.
     */
    private var checkNotiQuota = MutableLiveData<Pair<String, QuotaNotiResponse>>()
    private var requestNotiQuota = MutableLiveData<Pair<String, QuotaNotiResponse>>()

    /**
     * The getters hand out the mutable objects themselves, so whoever holds them can also post
     * values; postValue keeps only the latest value if several are posted before the main thread
     * runs.
     */
    fun onSaveEditChapter(): MutableLiveData<Triple<Boolean, String, ChapterSaveResponse>> = saveEditChapter
    fun onUploadImage(): MutableLiveData<Pair<String, ImageUploadDao>> = uploadImageDao
    fun onCheckNotiQuota(): MutableLiveData<Pair<String, QuotaNotiResponse>> = checkNotiQuota
    fun onRequestNotiQuota(): MutableLiveData<Pair<String, QuotaNotiResponse>> = requestNotiQuota

    fun saveEditChapter(
        storyId: Int,
        chapterId: Int,
        chapterName: String,
        chapterDetail: String,
        isPublish: Boolean
    ) {
        // Retrofit calls exactly one of onResponse or onFailure for the request, so each call to
        // saveEditChapter posts exactly one Triple.
        saveEditChapterRepository.saveEditChapter(
            storyId,
            chapterId,
            chapterName,
            chapterDetail,
            isPublish,
            object : Callback<ChapterSaveResponse> {
                override fun onResponse(call: Call<ChapterSaveResponse>, response: Response<ChapterSaveResponse>) {
                    // isSuccessful means an HTTP code from 200 to 299; any other code, such as
                    // 404, takes the else branch.
                    if (response.isSuccessful) {
                        val chapter = response.body()
                        chapter?.let {

                            saveEditChapter.postValue(Triple(isPublish, "success", it))
                        } ?: run {

                            // A successful reply with no body (for example an empty 204) still
                            // counts as "success", but the observer gets a default-built
                            // ChapterSaveResponse instead of server data.
                            saveEditChapter.postValue(Triple(isPublish, "success", ChapterSaveResponse()))
                        }
                    } else {

                        // No body is parsed on a failed reply, so a blank response is built with
                        // only its code set; e.g. a 403 posts Triple(isPublish, "failed", item
                        // with code 403).
                        val item = ChapterSaveResponse()
                        item.code = response.code()
                        saveEditChapter.postValue(Triple(isPublish, "failed", item))
                    }
                }

                override fun onFailure(call: Call<ChapterSaveResponse>, t: Throwable) {
                    // onFailure covers requests that produced no HTTP reply, such as a network
                    // error; the throwable is dropped and the observer only sees "no_response"
                    // with an empty body.
                    saveEditChapter.postValue(Triple(isPublish, "no_response", ChapterSaveResponse()))
                }
            })
    }

    fun uploadImage(fullBase64: String,
                    thumbBase64: String) {
        // Same flow as the save: on success the parsed ImageUploadDao (or a blank one if the body
        // is empty), on a non-2xx reply a blank one carrying only the HTTP code.
        uploadImageRepository.uploadImage(
            fullBase64,
            thumbBase64,
            object : Callback<ImageUploadDao> {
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

    fun checkNotificationQuota(
        storyId: Int,
        chapter: Int
    ) {
        checkNotificationQuotaRepository.checkNotificationQuota(
            storyId,
            chapter,
            object : Callback<QuotaNotiResponse> {
                override fun onResponse(call: Call<QuotaNotiResponse>, response: Response<QuotaNotiResponse>) {
                    if (response.isSuccessful) {
                        val item = response.body()
                        item?.let {

                            checkNotiQuota.postValue(Pair("success", it))
                        } ?: run {

                            checkNotiQuota.postValue(Pair("success", QuotaNotiResponse()))
                        }
                    } else {

                        val item = QuotaNotiResponse()
                        item.code = response.code()
                        checkNotiQuota.postValue(Pair("failed", item))
                    }
                }

                override fun onFailure(call: Call<QuotaNotiResponse>, t: Throwable) {
                    checkNotiQuota.postValue(Pair("no_response", QuotaNotiResponse()))
                }
            })
    }

    fun requestQuotaForNotification(
        storyId: Int,
        chapter: Int
    ) {
        // Mirrors checkNotificationQuota step for step; only the repository call and the target
        // LiveData differ.
        requestQuotaForNotificationRepository.requestQuotaForNotification(
            storyId,
            chapter,
            object : Callback<QuotaNotiResponse> {
                override fun onResponse(call: Call<QuotaNotiResponse>, response: Response<QuotaNotiResponse>) {
                    if (response.isSuccessful) {
                        val item = response.body()
                        item?.let {

                            requestNotiQuota.postValue(Pair("success", it))
                        } ?: run {

                            requestNotiQuota.postValue(Pair("success", QuotaNotiResponse()))
                        }
                    } else {

                        val item = QuotaNotiResponse()
                        item.code = response.code()
                        requestNotiQuota.postValue(Pair("failed", item))
                    }
                }

                override fun onFailure(call: Call<QuotaNotiResponse>, t: Throwable) {
                    requestNotiQuota.postValue(Pair("no_response", QuotaNotiResponse()))
                }
            })
    }
}
