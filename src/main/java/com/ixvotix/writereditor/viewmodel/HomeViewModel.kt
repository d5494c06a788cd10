/*
 * Fetches IP address and location through a repository flow and signals completion through a
 * single event. The default arguments must stay in this order, because the repository is built
 * from the already-created apiService's userService.
 */
package com.ixvotix.writereditor.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvotix.DDAL.api.core.RetrofitBuilder
import com.ixvotix.writereditor.data.repository.IpInformationRepository
import com.ixvotix.writereditor.service.ApiService
import com.ixvotix.writereditor.service.DefaultHttpCache
import com.ixvotix.writereditor.util.SingleLiveEvent
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class HomeViewModel(
    private var apiService: ApiService = ApiService(RetrofitBuilder.default_2_0(DefaultHttpCache)),
    private var repository: IpInformationRepository = IpInformationRepository(
        apiService.userService
    )
) : ViewModel() {
    private val _onFinish = SingleLiveEvent<Unit>()
    val onFinish: LiveData<Unit> = _onFinish
    var isEnableIp: Boolean = false
    var ipAddress = ""
    var ipLocation = ""

    fun getIpInfo() {
        // Signals completion whether the lookup succeeds or fails
        repository.ipInformation.onEach {
            // A null field leaves the previous value in place, so ipAddress and ipLocation stay ""
            // until a non-null value arrives.
            it.ip?.also { ip -> ipAddress = ip }
            it.location?.also { location -> ipLocation = location }
            // This fires on every emission, not only the first.
            _onFinish.value = Unit
        }.catch {
            // The exception is dropped, and the stored address and location stay as they were.
            _onFinish.value = Unit
        }.launchIn(viewModelScope)
    }
}
