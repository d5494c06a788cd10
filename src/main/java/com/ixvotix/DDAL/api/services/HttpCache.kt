package com.ixvotix.DDAL.api.services

import okhttp3.Cache

/**
 * The HTTP response cache that Retrofit clients built with it share.
 */
interface HttpCache {
    val cacheAdapter: Cache?
}
