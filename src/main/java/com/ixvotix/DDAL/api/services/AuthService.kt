/*
 * Declares the OAuth2 token request as three Retrofit multipart POSTs to the same
 * oauth2/access_token path. The overloads differ only in the extra form parts that a grant needs.
 * A caller passes one of the companion's grant type strings as grant_type and picks the overload
 * that carries the matching parts.
 */
package com.ixvotix.DDAL.api.services

import com.ixvotix.DDAL.pojos.AccessToken
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * The OAuth2 token endpoint, one form per grant.
 */
interface AuthService {

    /**
     * The form for a grant that needs only the client pair, such as client_credentials.
     */
    @Multipart
    @POST("oauth2/access_token")
    fun getAccessToken(@Part("client_id") clientId: RequestBody,
                       @Part("client_secret") clientSecret: RequestBody,
                       @Part("grant_type") grantType: RequestBody): Call<AccessToken>

    /**
     * Adds the refresh_token part, for the refresh_token grant.
     */
    @Multipart
    @POST("oauth2/access_token")
    fun getAccessToken(@Part("client_id") clientId: RequestBody,
                       @Part("client_secret") clientSecret: RequestBody,
                       @Part("grant_type") grantType: RequestBody,
                       @Part("refresh_token") refreshToken: RequestBody): Call<AccessToken>

    /**
     * Adds username and password, for the password grant.
     */
    @Multipart
    @POST("oauth2/access_token")
    fun getAccessToken(@Part("client_id") clientId: RequestBody,
                       @Part("client_secret") clientSecret: RequestBody,
                       @Part("grant_type") grantType: RequestBody,
                       @Part("username") username: RequestBody,
                       @Part("password") password: RequestBody): Call<AccessToken>

    companion object {
        const val GRANT_TYPE_CLIENT_CREDENTIAL = "client_credentials"
        const val GRANT_TYPE_REFRESH = "refresh_token"
        const val GRANT_TYPE_PASSWORD = "password"
    }
}
