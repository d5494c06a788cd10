/*
 * Builds Retrofit clients for the backend's /api root. Each client pairs an OkHttp client with a
 * Gson converter and a base path of /v1.4/, /v1.5/ or /v2.0/. All of them share Api.authenticator,
 * Api.authInterceptor, a BASIC logger and a 20-second connect timeout, and differ only in how they
 * cache. The default_ variants use the caller's HttpCache with Api's offline and response
 * interceptors; refreshCache and cacheOnly open their own cache under the app cache directory;
 * auth and the noCache variants have no cache and force the network. Every call builds a fresh
 * OkHttpClient and Retrofit, so callers decide how long to keep the result.
 */
package com.ixvotix.DDAL.api.core

import com.ixvotix.DDAL.api.Api
import com.ixvotix.DDAL.api.services.ApiCacheController
import com.ixvotix.DDAL.api.services.HttpCache
import com.ixvotix.DDAL.libraries.Contextor
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitBuilder {

    /** The backend's address: the writer.server setting (a system property). */
    @JvmStatic
    fun server(): String = System.getProperty("writer.server", "http://localhost:8080")

    /**
     * Plain concatenation, so path must start and end with "/"; apiUrl("/v2.0/") gives the API root
     * of the writer.server setting followed by "/v2.0/".
     */
    private fun apiUrl(path: String) = server() + "/api" + path

    /**
     * Builds the cached /v1.5/ client; the okhttp3 Cache it uses is whatever the given HttpCache's
     * cacheAdapter returns.
     */
    fun default_(httpCache: HttpCache): Retrofit {

        /* build okHttpClient */
        val logger = HttpLoggingInterceptor()
        // BASIC logs only the request and response lines of every call made by this client.
        logger.level = HttpLoggingInterceptor.Level.BASIC
        // Application interceptors run in the order added: authInterceptor, then
        // offlineInterceptor, then the logger, so the logged request line shows any change the
        // first two make. responseInterceptor is a network interceptor, so it runs only when a
        // request actually reaches the network and not on a cache hit. The authenticator is
        // consulted when the server answers 401.
        val okHttpClient = OkHttpClient.Builder().apply {
            this.authenticator(Api.authenticator)
            this.addInterceptor(Api.authInterceptor)
            this.addInterceptor(Api.offlineInterceptor)
            this.addNetworkInterceptor(Api.responseInterceptor)
            this.addInterceptor(logger)
            // This bounds only opening the connection; read and write timeouts keep OkHttp's
            // defaults.
            this.connectTimeout(20, TimeUnit.SECONDS)
            this.cache(httpCache.cacheAdapter)
        }.build()


        /* build retrofitService */
        return Retrofit.Builder().apply {
            this.baseUrl(apiUrl("/v1.5/"))
            this.addConverterFactory(GsonConverterFactory.create())
            this.client(okHttpClient)
        }.build()

    }

    /**
     * Same client setup as default_, but relative service paths resolve against /v1.4/.
     */
    fun default_1_4(httpCache: HttpCache): Retrofit {

        /* build okHttpClient */
        val logger = HttpLoggingInterceptor()
        logger.level = HttpLoggingInterceptor.Level.BASIC
        val okHttpClient = OkHttpClient.Builder().apply {
            this.authenticator(Api.authenticator)
            this.addInterceptor(Api.authInterceptor)
            this.addInterceptor(Api.offlineInterceptor)
            this.addNetworkInterceptor(Api.responseInterceptor)
            this.addInterceptor(logger)
            this.connectTimeout(20, TimeUnit.SECONDS)
            this.cache(httpCache.cacheAdapter)
        }.build()


        /* build retrofitService */
        return Retrofit.Builder().apply {
            this.baseUrl(apiUrl("/v1.4/"))
            this.addConverterFactory(GsonConverterFactory.create())
            this.client(okHttpClient)
        }.build()

    }

    /**
     * Same chain and /v1.5/ base as default_, except that each call builds a new Cache over the
     * app context's cacheDir/api_responses, sized by defaultCacheSize, instead of taking one from
     * an HttpCache.
     */
    fun refreshCache(): Retrofit {
        val cacheDir = File(Contextor.getInstance().context.cacheDir, "api_responses")
        val cache = Cache(cacheDir, defaultCacheSize)


        /* build okHttpClient */
        val logger = HttpLoggingInterceptor()
        logger.level = HttpLoggingInterceptor.Level.BASIC
        val okHttpClient = OkHttpClient.Builder().apply {
            this.authenticator(Api.authenticator)
            this.addInterceptor(Api.authInterceptor)
            this.addInterceptor(Api.offlineInterceptor)
            this.addNetworkInterceptor(Api.responseInterceptor)
            this.addInterceptor(logger)
            this.connectTimeout(20, TimeUnit.SECONDS)
            this.cache(cache)
        }.build()


        /* build retrofitService */
        return Retrofit.Builder().apply {
            this.baseUrl(apiUrl("/v1.5/"))
            this.addConverterFactory(GsonConverterFactory.create())
            this.client(okHttpClient)
        }.build()
    }

    /**
     * Skips offlineInterceptor and responseInterceptor, and every call goes to the server.
     */
    fun auth(): Retrofit {
        /* build okHttpClient */
        val logger = HttpLoggingInterceptor()
        logger.level = HttpLoggingInterceptor.Level.BASIC
        val okHttpClient = OkHttpClient.Builder().apply {
            this.authenticator(Api.authenticator)
            this.addInterceptor(Api.authInterceptor)
            // FORCE_NETWORK marks every request no-cache, and since this client sets no cache,
            // nothing is stored locally either.
            this.addInterceptor(forceNetworkInterceptor())
            this.addInterceptor(logger)
            this.connectTimeout(20, TimeUnit.SECONDS)
        }.build()


        /* build retrofitService */
        return Retrofit.Builder().apply {
            this.baseUrl(apiUrl("/v1.4/"))
            this.addConverterFactory(GsonConverterFactory.create())
            this.client(okHttpClient)
        }.build()
    }

    /**
     * No-cache /v1.5/ client; its interceptor chain is the same as auth().
     */
    fun noCache(): Retrofit {

        /* build okHttpClient */
        val logger = HttpLoggingInterceptor()
        logger.level = HttpLoggingInterceptor.Level.BASIC
        val okHttpClient = OkHttpClient.Builder().apply {
            this.authenticator(Api.authenticator)
            this.addInterceptor(Api.authInterceptor)
            this.addInterceptor(forceNetworkInterceptor())
            this.addInterceptor(logger)
            this.connectTimeout(20, TimeUnit.SECONDS)
        }.build()


        /* build retrofitService */
        return Retrofit.Builder().apply {
            this.baseUrl(apiUrl("/v1.5/"))
            this.addConverterFactory(GsonConverterFactory.create())
            this.client(okHttpClient)
        }.build()
    }

    /**
     * Builds the same configuration and /v1.4/ base path as auth().
     */
    fun noCache_1_4(): Retrofit {
        /* build okHttpClient */
        val logger = HttpLoggingInterceptor()
        logger.level = HttpLoggingInterceptor.Level.BASIC
        val okHttpClient = OkHttpClient.Builder().apply {
            this.authenticator(Api.authenticator)
            this.addInterceptor(Api.authInterceptor)
            this.addInterceptor(forceNetworkInterceptor())
            this.addInterceptor(logger)
            this.connectTimeout(20, TimeUnit.SECONDS)
        }.build()

        /* build retrofitService */
        return Retrofit.Builder().apply {
            this.baseUrl(apiUrl("/v1.4/"))
            this.addConverterFactory(GsonConverterFactory.create())
            this.client(okHttpClient)
        }.build()
    }

    /**
     * No-cache client for /v2.0/, with the same chain as noCache.
     */
    fun noCache_2_0(): Retrofit {
        /* build okHttpClient */
        val logger = HttpLoggingInterceptor()
        logger.level = HttpLoggingInterceptor.Level.BASIC
        val okHttpClient = OkHttpClient.Builder().apply {
            this.authenticator(Api.authenticator)
            this.addInterceptor(Api.authInterceptor)
            this.addInterceptor(forceNetworkInterceptor())
            this.addInterceptor(logger)
            this.connectTimeout(20, TimeUnit.SECONDS)
        }.build()

        /* build retrofitService */
        return Retrofit.Builder().apply {
            this.baseUrl(apiUrl("/v2.0/"))
            this.addConverterFactory(GsonConverterFactory.create())
            this.client(okHttpClient)
        }.build()
    }

    /**
     * Cached /v2.0/ client with the same chain as default_; passing the same HttpCache gives it
     * the same cacheAdapter as the other default_ variants.
     */
    fun default_2_0(httpCache: HttpCache): Retrofit {
        /* build okHttpClient */
        val logger = HttpLoggingInterceptor()
        logger.level = HttpLoggingInterceptor.Level.BASIC
        val okHttpClient = OkHttpClient.Builder().apply {
            this.authenticator(Api.authenticator)
            this.addInterceptor(Api.authInterceptor)
            this.addInterceptor(Api.offlineInterceptor)
            this.addNetworkInterceptor(Api.responseInterceptor)
            this.addInterceptor(logger)
            this.connectTimeout(20, TimeUnit.SECONDS)
            this.cache(httpCache.cacheAdapter)
        }.build()

        /* build retrofitService */
        return Retrofit.Builder().apply {
            this.baseUrl(apiUrl("/v2.0/"))
            this.addConverterFactory(GsonConverterFactory.create())
            this.client(okHttpClient)
        }.build()
    }

    /**
     * Reads from a locally built cache over the same api_responses directory as refreshCache. It
     * uses Api.forceCacheInterceptor rather than this object's forceCacheInterceptor(), and adds
     * no offline or response interceptor.
     */
    fun cacheOnly(): Retrofit {
        val cacheDir = File(Contextor.getInstance().context.cacheDir, "api_responses")
        val cache = Cache(cacheDir, defaultCacheSize)

        /* build okHttpClient */
        val logger = HttpLoggingInterceptor()
        logger.level = HttpLoggingInterceptor.Level.BASIC
        val okHttpClient = OkHttpClient.Builder().apply {
            this.authenticator(Api.authenticator)
            this.addInterceptor(Api.authInterceptor)
            this.addInterceptor(Api.forceCacheInterceptor)
            this.addInterceptor(logger)
            this.connectTimeout(20, TimeUnit.SECONDS)
            this.cache(cache)
        }.build()

        /* build retrofitService */
        return Retrofit.Builder().apply {
            this.baseUrl(apiUrl("/v1.5/"))
            this.addConverterFactory(GsonConverterFactory.create())
            this.client(okHttpClient)
        }.build()
    }

    /**
     * Forces a network fetch only for requests that cacheController.shouldRefreshCache accepts;
     * other requests pass through unchanged and may be served from cache.
     */
    private fun cacheControllerInterceptor(cacheController: ApiCacheController): Interceptor {
        return Interceptor {
            val originalRequest = it.request()
            // This copy serves only the shouldRefreshCache check; the request that is forwarded is
            // rebuilt from originalRequest.
            val request = originalRequest.newBuilder().build()

            if (cacheController.shouldRefreshCache(request)) {
                // FORCE_NETWORK skips reading the cache, but if the client has a cache the fresh
                // response can still be stored for later calls.
                val refreshRequest = originalRequest.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build()
                return@Interceptor it.proceed(refreshRequest)
            } else {

                return@Interceptor it.proceed(originalRequest)
            }
        }
    }

    /**
     * Marks each request FORCE_CACHE, so OkHttp answers only from cache and returns a 504 response
     * when nothing usable is stored, never touching the network.
     */
    fun forceCacheInterceptor(): Interceptor {
        return Interceptor {
            val request = it.request().newBuilder()
            request.cacheControl(CacheControl.FORCE_CACHE)
            it.proceed(request.build())
        }
    }

    /**
     * Marks each request FORCE_NETWORK, so any cache is never read and the server receives a
     * no-cache header; each call returns a new Interceptor instance.
     */
    fun forceNetworkInterceptor(): Interceptor {
        return Interceptor {
            val request = it.request().newBuilder()
            request.cacheControl(CacheControl.FORCE_NETWORK)
            it.proceed(request.build())

        }
    }

    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes (20 MiB), the maximum size given to each Cache built
     * here; the value is recomputed on every read.
     */
    val defaultCacheSize: Long
        get() {
            return 20 * 1024 * 1024
        }
}
