package com.ixvotix.writereditor.util

import androidx.test.espresso.IdlingResource
import androidx.test.espresso.idling.CountingIdlingResource

/**
 * The app-wide idling resource that Espresso tests wait on.
 */
object EspressoIdlingResource {
    private val countingIdlingResource = CountingIdlingResource("GLOBAL")

    fun getIdlingResource(): IdlingResource = countingIdlingResource
}
