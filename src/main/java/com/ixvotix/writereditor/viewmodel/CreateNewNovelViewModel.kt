/*
 * Runs two network calls for creating a novel, a title check and a save. Each outcome is posted to
 * a LiveData that the UI reads through onCheckNovelName or onSaveNewNovel. Results come from
 * Retrofit callbacks through postValue, so observers receive them on the main thread. Each result
 * carries a status string: "success", "failed" for an error response or a missing body, or
 * "no_response" when the call itself fails.
 */
package com.ixvotix.writereditor.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ixvotix.writereditor.data.model.NovelResponse
import com.ixvotix.writereditor.data.repository.CheckNovelNameRepositoryImpl
import com.ixvotix.writereditor.data.repository.SaveNewNovelRepositoryImpl

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CreateNewNovelViewModel : ViewModel() {
    private val checkNovelNameRepository: CheckNovelNameRepositoryImpl = CheckNovelNameRepositoryImpl()
    private val saveNewNovelRepository: SaveNewNovelRepositoryImpl = SaveNewNovelRepositoryImpl()
    /**
     * Holds the status, then the caller's state echoed back so the observer can tell which check
     * this answers, then the server's acknowledged flag, which is false whenever the status is not
     * "success".
     */
    private val isNovelTitle: MutableLiveData<Triple<String,String,Boolean>> = MutableLiveData()
    private val saveNewNovel: MutableLiveData<String> = MutableLiveData()
    /** The id of the novel the last successful save created. */
    var newNovelId = 0

    fun onCheckNovelName(): MutableLiveData<Triple<String,String,Boolean>> {
        return isNovelTitle
    }

    fun onSaveNewNovel(): MutableLiveData<String> {
        return saveNewNovel
    }

    /**
     * state is not sent to the server; it only travels back inside the posted result.
     */
    fun checkNovelName(state: String, novelTitle: String) {
        checkNovelNameRepository.checkNovelName(
            novelTitle,
            object : Callback<NovelResponse> {
                override fun onResponse(
                    call: Call<NovelResponse>,
                    response: Response<NovelResponse>
                ) {
                    if (response.isSuccessful) {
                        // A successful response with a null body counts as failed.
                        response.body()?.let {
                            isNovelTitle.postValue(Triple("success",state, it.data.acknowledged))
                        } ?: isNovelTitle.postValue(Triple("failed",state,false))
                    } else {
                        isNovelTitle.postValue(Triple("failed",state,false))
                    }

                }

                override fun onFailure(call: Call<NovelResponse>, t: Throwable) {
                    isNovelTitle.postValue(Triple("no_response",state,false))
                }
            })
    }

    fun saveNewNovel(
        novelName: String,
        type: Int,
        mainGroup: Int,
        groupa: Int,
        novelAbstract: String,
        tags: String,
        storyInfo: String
    ) {
        saveNewNovelRepository.saveNewNovel(
            novelName,
            type,
            mainGroup,
            groupa,
            novelAbstract,
            tags,
            storyInfo,
            object : Callback<NovelResponse> {
                override fun onResponse(
                    call: Call<NovelResponse>,
                    response: Response<NovelResponse>
                ) {
                    if (response.isSuccessful) {
                        // Only a non-null body makes the save count as "success"; it names the new
                        // novel.
                        response.body()?.let {
                            // newNovelId is set before "success" is posted, so an observer that
                            // reads it on success sees the new id; on failure it keeps its
                            // previous value.
                            newNovelId = it.data.id
                            saveNewNovel.postValue("success")
                        } ?: saveNewNovel.postValue("failed")
                    } else {
                        saveNewNovel.postValue("failed")
                    }

                }

                override fun onFailure(call: Call<NovelResponse>, t: Throwable) {
                    saveNewNovel.postValue("no_response")
                }

            })
    }
}
