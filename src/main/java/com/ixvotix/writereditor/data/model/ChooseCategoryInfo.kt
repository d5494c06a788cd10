package com.ixvotix.writereditor.data.model

/**
 * The category row picked for a new novel: its name and the mc and sc codes sent to the server.
 */
class ChooseCategoryInfo {
    var category: String? = null
    var mc: String? = null
    var sc: String? = null
}
