/*
 * Puts ForgotPassWebViewFragment under a view-binding toolbar with an up arrow. Up simply
 * finishes, which returns to the login screen that started this one without finishing itself.
 */
package com.ixvotix.writereditor.activity

import android.os.Bundle
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.databinding.ActivityWebViewForgetPasswordBinding
import com.ixvotix.writereditor.fragment.ForgotPassWebViewFragment

/**
 * The forgot-password page, opened from the login screen.
 */
class ForgotPasswordActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityWebViewForgetPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // On recreation the fragment manager has already restored the web view fragment, so only a
        // fresh start adds it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.contentContainer, ForgotPassWebViewFragment.newInstance())
                .commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
