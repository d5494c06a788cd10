package com.ixvotix.ddgallery.dao

import com.google.gson.annotations.SerializedName

/**
 * A reply of the Pixabay image search: the images that match the query words.
 */
data class PixabayDao(@SerializedName("hits") val hits: List<Hit>? = null) {

    /**
     * One image, in the sizes the search offers, and the page that shows it.
     */
    data class Hit(@SerializedName("pageURL") val pageURL: String? = null,
                   @SerializedName("previewURL") val previewURL: String? = null,
                   @SerializedName("webformatURL") val webformatURL: String? = null,
                   @SerializedName("largeImageURL") val largeImageURL: String? = null)
}
