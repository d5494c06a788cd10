package com.ixvotix.DDAL.api.services

import okhttp3.Request

/**
 * Decides which requests must skip the cache and go to the network.
 */
interface ApiCacheController {
    fun shouldRefreshCache(request: Request): Boolean
}
