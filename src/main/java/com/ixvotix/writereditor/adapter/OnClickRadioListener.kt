/*
 * Callback through which a category radio row reports the chosen category details.
 */
package com.ixvotix.writereditor.adapter

import com.ixvotix.writereditor.data.model.ChooseCategoryInfo

interface OnClickRadioListener {
    fun clickContent(content : ChooseCategoryInfo)
}
