package com.ixvotix.ddgallery.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * The base of the gallery's screens.
 */
open class BaseAppCompatActivity : AppCompatActivity()
