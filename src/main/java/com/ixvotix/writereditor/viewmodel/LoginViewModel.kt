/*
 * Checks login state and starts each login method through the DDUser singleton, passing the
 * caller's callback straight through; only the username and Facebook paths check their input
 * first.
 */
package com.ixvotix.writereditor.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.ixvotix.DDAL.api.core.RetrofitBuilder
import com.ixvotix.DDAL.callbacker.CallbackerJSON
import com.ixvotix.DDAL.libraries.BaseAPI
import com.ixvotix.DDAL.model.DDUser
import com.ixvotix.writereditor.service.ApiService
import com.ixvotix.writereditor.service.DefaultHttpCache
import com.ixvotix.writereditor.util.SingleLiveEvent

class LoginViewModel (
        var apiService: ApiService =
            ApiService(RetrofitBuilder.default_2_0(DefaultHttpCache))
) : ViewModel() {

    /**
     * The result is isLogin as read after connectorAPI is set and restore() has run.
     */
    fun isLogin(writerApi: BaseAPI): Boolean {
        val user = DDUser.getInstance()
        user.connectorAPI = writerApi
        user.restore()
        if (user.isLogin) return true
        return false
    }

    fun loginDekD(userName: String, password: String, callback: CallbackerJSON) {
        // The local 400 error goes out only when both fields are blank; if just one is blank, the
        // request still reaches DDUser.login.
        if (userName.isBlank() && password.isBlank()) {
            callback.fail(
                400,
                "{\"error\":\"invalid_request\",\"error_description\":\"กรุณากรอก \\\"username\\\" และ \\\"รหัสผ่าน\\\"\"}"
            )
        } else {
            DDUser.getInstance().login(userName, password, true, callback)
        }
    }

    private val _eventLoginFacebook = SingleLiveEvent<Boolean>()
    val eventLoginFacebook : LiveData<Boolean>
        get() = _eventLoginFacebook

    /**
     * A null or empty token never reaches the callback; false is posted to the SingleLiveEvent
     * instead, so its observer must handle that case.
     */
    fun loginFacebook(token: String?, baseAPI: BaseAPI, callback: CallbackerJSON) {
        if (token.isNullOrEmpty()) {
            _eventLoginFacebook.postValue(false)
        } else {
            DDUser.getInstance().loginFacebook(token, baseAPI, callback)
        }
    }

    fun loginTwitter(
            token : String,
            secret : String,
            baseAPI: BaseAPI,
            callback: CallbackerJSON
    ) {
        DDUser.getInstance().loginTwitter(token, secret, baseAPI, callback)
    }

    fun loginGoogle(
        token: String,
        baseAPI: BaseAPI,
        callback: CallbackerJSON
    ) {
        DDUser.getInstance().loginGooglePlus(token, baseAPI, callback)
    }
}
