package com.ixvotix.writereditor.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * The base of the app's screens.
 */
open class BaseAppCompatActivity : AppCompatActivity()
