package com.ixvotix.writereditor.service

import com.ixvotix.DDAL.api.core.RetrofitBuilder
import com.ixvotix.DDAL.api.services.HttpCache
import com.ixvotix.DDAL.libraries.Contextor
import java.io.File
import okhttp3.Cache

/**
 * The app's one HTTP response cache, in cacheDir/api_responses, shared by every client built with
 * it.
 */
object DefaultHttpCache : HttpCache {

    override val cacheAdapter: Cache by lazy {
        Cache(File(Contextor.getInstance().context.cacheDir, "api_responses"), RetrofitBuilder.defaultCacheSize)
    }

    /**
     * Drops the cached responses whose URL contains key, e.g. a story id, so the next call reads
     * the server.
     */
    fun removeWhenContain(key: String) {
        val urls = cacheAdapter.urls()
        while (urls.hasNext()) {
            if (urls.next().contains(key)) urls.remove()
        }
    }
}
