package com.ixvotix.DDAL.compatables

import com.ixvotix.DDAL.libraries.TokenManager
import com.ixvotix.DDAL.pojos.AccessToken

/**
 * The access token in use. A token set here is stored through TokenManager: as the member token
 * when it carries a refresh token, as the client-credential token otherwise.
 */
object AuthCompat {

    var accessToken: AccessToken? = null
        set(value) {
            field = value
            value?.let {
                val type = if (it.refreshToken.isNullOrEmpty()) TokenManager.Type.CLIENT_CREDENTIAL else TokenManager.Type.MEMBER
                TokenManager.save(it, type)
            }
        }

    /**
     * Takes the stored token, the member's first.
     */
    fun loadAccessToken() {
        TokenManager.preferLoadMember()?.let { accessToken = it }
    }
}
