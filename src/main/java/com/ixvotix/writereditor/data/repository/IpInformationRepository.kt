package com.ixvotix.writereditor.data.repository

import com.ixvotix.writereditor.data.model.IpInformationDao
import com.ixvotix.writereditor.service.ApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The IP address the server sees this device call from, and where that address is.
 */
class IpInformationRepository(private val userService: ApiService.UserService) {

    val ipInformation: Flow<IpInformationDao> = flow {
        emit(userService.getIpInformation().data)
    }
}
