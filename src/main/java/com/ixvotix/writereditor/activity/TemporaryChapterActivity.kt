/*
 * Hosts TemporaryChapterFragment in content_container under a toolbar whose up arrow finishes the
 * activity.
 */
package com.ixvotix.writereditor.activity

import android.os.Bundle
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.databinding.ActivityTemporaryChapterBinding
import com.ixvotix.writereditor.fragment.TemporaryChapterFragment

/**
 * The chapter copies kept on the device.
 */
class TemporaryChapterActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityTemporaryChapterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // After recreation the fragment manager has already restored the fragment, so only a fresh
        // start adds one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.content_container, TemporaryChapterFragment.newInstance())
                .commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
