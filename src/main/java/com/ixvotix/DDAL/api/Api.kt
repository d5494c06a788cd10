/*
 * Wraps a Retrofit instance with OAuth token handling and supplies the OkHttp hooks that attach,
 * renew and cache around those tokens. Token requests (client credentials, refresh and password
 * login) go through the auth Retrofit from RetrofitBuilder, and any returned token body is stored
 * in AuthCompat.accessToken. The authInterceptor adds a bearer header from TokenManager before a
 * request is sent. When the server answers with a 401 challenge, the authenticator fetches a new
 * token synchronously and rebuilds the request. Three cache interceptors rewrite Cache-Control on
 * requests or responses, and each passes URLs containing "oauth" through unchanged.
 */
package com.ixvotix.DDAL.api

import android.os.Build
import android.util.Log
import com.ixvotix.DDAL.api.core.RetrofitBuilder
import com.ixvotix.DDAL.api.services.AuthService
import com.ixvotix.DDAL.compatables.AuthCompat
import com.ixvotix.DDAL.helpers.Utils
import com.ixvotix.DDAL.libraries.Contextor
import com.ixvotix.DDAL.libraries.TokenManager
import com.ixvotix.DDAL.pojos.AccessToken
import com.ixvotix.ddgallery.data.local.HeaderInfoManager
import okhttp3.Authenticator
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Route
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Subclasses may override retrofit, and callDriver returns whatever that property currently
 * resolves to.
 */
open class Api(open val retrofit: Retrofit) {

    val callDriver: Retrofit get() {
        return this.retrofit
    }

    private val clientId = "YOUR_CLIENT_ID"
    private val clientSecret = "YOUR_CLIENT_SECRET"
    protected var noCache: Boolean = false

    /**
     * Runs on every construction, including the short-lived Api instances the authenticator
     * creates for each token renewal.
     */
    init {
        AuthCompat.loadAccessToken()
    }

    /**
     * Client-credentials grant run with execute(), so it blocks the calling thread. A token is
     * stored only when the body parses; an error response is returned as it is, with nothing
     * stored.
     */
    private fun getAccessToken() : Response<AccessToken>{
        Log.i("aaa","#access_token_req")
        val clientId = RequestBody.create(MediaType.parse("text/plain"), this.clientId)
        val clientSecret = RequestBody.create(MediaType.parse("text/plain"), this.clientSecret)
        val grantType = RequestBody.create(MediaType.parse("text/plain"), AuthService.GRANT_TYPE_CLIENT_CREDENTIAL)

        val authService = RetrofitBuilder.auth().create(AuthService::class.java)
        val call = authService.getAccessToken(clientId, clientSecret, grantType)
        val r = call.execute()
        r.body()?.let{ token ->
            AuthCompat.accessToken = token
        }
        return r
    }

    /**
     * Refresh grant, also blocking. The stored token is rebuilt so that its refresh token is the
     * one passed in, not whatever the server returned. For example, refreshing with "R1" stores
     * the new access token together with "R1".
     */
    fun refresh(refreshToken: String): Response<AccessToken> {
        Log.i("aaa","#access_token_req")

        val authService = RetrofitBuilder.auth().create(AuthService::class.java)
        val clientIdParam = toPostParam(clientId)
        val clientSecretParam = toPostParam(clientSecret)
        val grantTypeParam = toPostParam(AuthService.GRANT_TYPE_REFRESH)
        val refreshTokenParam = toPostParam(refreshToken)
        val call = authService.getAccessToken(clientIdParam, clientSecretParam, grantTypeParam, refreshTokenParam)
        val r = call.execute()
        Log.i("aaa","#service refresh... p: "+clientId)
        Log.i("aaa","#service refresh... r: "+r.body() +" "+ r.raw())

        r.body()?.let{ token ->
            val t = AccessToken(token.accessToken, token.expiresIn, token.tokenType, token.scope, refreshToken)
            AuthCompat.accessToken = t
        }
        return r
    }

    /**
     * Asynchronous password grant. The token is written to AuthCompat before the caller's callback
     * runs, so the callback already sees the new token. The Call is returned so the caller can
     * cancel it.
     */
    fun login(username: String, password: String, callback: Callback<AccessToken>): Call<AccessToken> {

        val authService = RetrofitBuilder.auth().create(AuthService::class.java)
        val clientIdParam = toPostParam(this.clientId)
        val clientSecretParam = toPostParam(this.clientSecret)
        val grantTypeParam = toPostParam(AuthService.GRANT_TYPE_PASSWORD)
        val usernameParam = toPostParam(username)
        val passwordParam = toPostParam(password)
        val call = authService.getAccessToken(clientIdParam, clientSecretParam, grantTypeParam, usernameParam, passwordParam)

        call.enqueue(object : Callback<AccessToken> {
            override fun onFailure(call: Call<AccessToken>, t: Throwable) {
                callback.onFailure(call, t)
            }

            override fun onResponse(call: Call<AccessToken>, response: Response<AccessToken>?) {
                if (response != null) {
                    response.body()?.let {
                        AuthCompat.accessToken = it
                    }
                }
                callback.onResponse(call, response)
            }
        })
        return call
    }


    /**
     * Enqueues through the wrapper from getCallback. A null callback is allowed; the result is
     * then dropped, and failures are only logged.
     */
    fun <T: Any?> enqueue(call: Call<T>, callback: Callback<T>?) : Call<T>{
        call.enqueue(getCallback(callback))
        return call
    }

    /**
     * Forwards both outcomes unchanged to the optional callback and logs failures along the way.
     */
    fun <T: Any?> getCallback(callback: Callback<T>?) : Callback<T>{
        return object : Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) {
                Log.i("aaa","fail : "+t)
                callback?.onFailure(call, t)
            }
            override fun onResponse(call: Call<T>, response: Response<T>?) {
                callback?.onResponse(call, response)
            }
        }
    }

    companion object {

        /**
         * Wraps a plain string as a text/plain multipart body, the form AuthService's token
         * parameters take.
         */
        fun toPostParam(param: String): RequestBody = RequestBody.create(MediaType.parse("text/plain"), param)

        /**
         * Drops every existing access_token query parameter before adding the new one, so the URL
         * ends up with exactly one.
         */
        private fun cloneUrlWithAccessTokenAdd(url: HttpUrl, accessToken: AccessToken): HttpUrl {
            return url.newBuilder().removeAllQueryParameters("access_token")
                    .addQueryParameter("access_token",accessToken.accessToken)
                    .build()
        }

        /**
         * OkHttp calls this on a 401. Returning a request retries with it, and returning null
         * gives up and hands the 401 to the caller.
         */
        val authenticator = object : Authenticator {
            override fun authenticate(route: Route?, response: okhttp3.Response): Request? {
                Log.i("aaa","================== Authenticator ==================")
                Log.i("aaa","#service authenticator (Y1): "+(response.request().header("Authorization") != null))
                


                val loadedAccessToken = TokenManager.load(TokenManager.Type.MEMBER)

                // True when there is no stored member token, when its refresh token is null, or
                // when it is the empty string. For example, a token whose refreshToken is "" leads
                // to a client-credentials request instead of a refresh.
                val noRefreshTokenOrWasEmpty = loadedAccessToken?.let{
                    it.refreshToken?.let{
                          it.length == 0
                    } ?: true
                } ?: true

                val tokenResponse = if( noRefreshTokenOrWasEmpty ){
                    // authInterceptor sets this value when a member-only request had no member
                    // token. Giving up here keeps such a request from being retried with a
                    // client-credentials token.
                    if( "member rejected" == response.request().header("DekD-Token-Type") )
                        return null
                    Log.i("aaa","#service authenticator (Y2) refresh token not.found")
                    // A new Api is built on the auth Retrofit for each renewal, and its init
                    // reloads AuthCompat first.
                    Api(RetrofitBuilder.auth()).getAccessToken()
                }else{
                    Log.i("aaa","#service authenticator (Y2) refresh token found")
                    // This branch is reached only when the check above found both the loaded token
                    // and its refresh token non-null.
                    Api(RetrofitBuilder.auth()).refresh(loadedAccessToken?.refreshToken!!)
                }

                Log.i("aaa","#service authenicator (Y3) token responses ----> "+tokenResponse.body())

                if( response == null ) return null

                val headerInfo = HeaderInfoManager().requestHeaderInfo

                var newRequest1: Request? = null
                // If the token call returned no body, newRequest1 stays null and the retry is
                // abandoned. Otherwise the request is rebuilt with the new access token and the
                // device and app metadata headers.
                tokenResponse.body()?.let{ fat ->
                    val x = response.request().newBuilder()
                            .header("Authorization", "bearer " + fat.accessToken)
                            .addHeader("namespace", headerInfo.nameSpace?:"")
                            .addHeader("os", "android")
                            .addHeader("appId", headerInfo.appId?:"")
                            .addHeader("appVersion", headerInfo.appVersion?:"")
                            .addHeader("appBuildVersion", headerInfo.appBuildVersion?:"")
                            .addHeader("deviceId", headerInfo.deviceId?:"")
                            .addHeader("deviceType", Build.MODEL)
                            .addHeader("osVersion", Build.VERSION.SDK_INT.toString())

                    newRequest1 = x.build()

                }

                return newRequest1
            }
        }

        /**
         * Adds the stored bearer token to outgoing requests, taking the token type from the
         * request's token-type header.
         */
        val authInterceptor = Interceptor { chain ->
            Log.i("aaa", "================== Authencepter ==================")
            Log.i("aaa","#service interceptor X ----> "+chain.request().url())

            val header = chain.request().header("Authorization")
            Log.i("aaa","#service interceptor X ----> "+header?.isEmpty())
            Log.i("aaa","#service interceptor X ----> "+chain.request().header("DekD-Token-Type")?.isEmpty() +" "+ chain.request().header("DekD-Token-Type"))
            // A request that already has a non-empty Authorization header is sent untouched, so
            // explicit credentials win over stored ones.
            header.let{
                if(it != null && it.isNotEmpty()){
                    return@Interceptor chain.proceed(chain.request())
                }
            }

            // Only the exact value "member" marks a member request; any other value, or none,
            // falls back to TokenManager.preferLoadMember().
            val isMemberRequest = when( chain.request().header("DekD-Token-Type") ){
                "member" -> true
                else -> false
            }

            val _accessToken = if( isMemberRequest ) {
                TokenManager.load(TokenManager.Type.MEMBER)
            }else {
                TokenManager.preferLoadMember()
            }

            // An empty access-token string counts the same as having no token.
            val hasAccessToken = _accessToken?.let{ it.accessToken.length > 0 } ?: false

            Log.i("aaa","#service interceptor X ----> "+_accessToken)
            // A member request without a member token is still sent, but it is re-tagged "member
            // rejected" so the authenticator will not renew it.
            if( isMemberRequest && !hasAccessToken ){
                return@Interceptor chain.proceed(chain.request()
                        .newBuilder()
                        .removeHeader("DekD-Token-Type")
                        .header("DekD-Token-Type","member rejected")
                        .build())
            }

            // A non-member request with no token goes out bare. A resulting 401 lets the
            // authenticator obtain a client-credentials token.
            if( !hasAccessToken ){
                return@Interceptor chain.proceed(chain.request())
            }

            val headerInfo = HeaderInfoManager().requestHeaderInfo

            // header() replaces any Authorization value. The metadata comes from
            // HeaderInfoManager, and a null field is sent as an empty string.
            val r = chain.request().newBuilder()
                    .header("Authorization", "Bearer " + _accessToken?.accessToken)
                    .addHeader("namespace", headerInfo.nameSpace?:"")
                    .addHeader("os", "android")
                    .addHeader("appId", headerInfo.appId?:"")
                    .addHeader("appVersion", headerInfo.appVersion?:"")
                    .addHeader("appBuildVersion", headerInfo.appBuildVersion?:"")
                    .addHeader("deviceId", headerInfo.deviceId?:"")
                    .addHeader("deviceType", Build.MODEL)
                    .addHeader("osVersion", Build.VERSION.SDK_INT.toString())
                    .build()

            chain.proceed(r)
        }


        // Forces a short public cache lifetime on responses that would otherwise not be cached
        val responseInterceptor = Interceptor { chain ->
            val originalResponse = chain.proceed(chain.request())
            Log.i("aaa", ">> aaaaa")

            // Token endpoint responses keep their own caching headers.
            if (chain.request().url().toString().contains("oauth")) {
                return@Interceptor originalResponse
            }

            val cacheControl = originalResponse.header("Cache-Control")

            Log.i("aaa", ">>> "+originalResponse.body())

            if (cacheControl == null || cacheControl.contains("no-store") || cacheControl.contains("no-cache") ||
                    cacheControl.contains("must-revalidate") || cacheControl.contains("max-age=0")) {
                originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, max-age=" + 5000 )
                        .build()
            } else {
                originalResponse
            }

        }

        // Serves requests from the cache only while the network is unavailable
        val offlineInterceptor = Interceptor { chain ->
            var request = chain.request()

            if (chain.request().url().toString().contains("oauth")) {
                return@Interceptor chain.proceed(request)
            }

            // With only-if-cached, OkHttp answers from the cache or returns a 504 without touching
            // the network. While connected, the request is left unchanged.
            if (!Utils.isNetworkConnectionAvailable(Contextor.getInstance().context)) {
                request = request.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control",  "public, only-if-cached")
                        .build()
            }

            chain.proceed(request)
        }

        /**
         * Unlike offlineInterceptor, this makes every non-oauth request cache-only whatever the
         * connectivity, so a missing cache entry ends in a 504.
         */
        val forceCacheInterceptor = Interceptor { chain ->
            var request = chain.request()

            if (chain.request().url().toString().contains("oauth")) {
                return@Interceptor chain.proceed(request)
            }

            request = request.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control",  "public, only-if-cached")
                    .build()

            chain.proceed(request)
        }
    }

}
