package com.ixvotix.writereditor.activity

import android.content.Intent
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ixvotix.DDAL.api.core.RetrofitBuilder
import com.ixvotix.writereditor.databinding.ActivityTwitterWebViewBinding

/**
 * Twitter's sign-in page. When the page comes back to its callback with a token and secret, they
 * go back to the caller; closing the page returns nothing. The page's address is the
 * writer.twitter setting, by default the backend's (writer.server) "/twitter/authorize".
 */
class TwitterWebViewActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityTwitterWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val uri = request.url
                if (uri.path?.endsWith("/callback") != true) return false
                setResult(RESULT_OK, Intent()
                    .putExtra("token", uri.getQueryParameter("oauth_token"))
                    .putExtra("secret", uri.getQueryParameter("oauth_token_secret")))
                finish()
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                binding.roundCornerProgressBar.progress = 100f
            }
        }
        binding.webView.loadUrl(System.getProperty("writer.twitter", RetrofitBuilder.server() + "/twitter/authorize"))
    }
}
