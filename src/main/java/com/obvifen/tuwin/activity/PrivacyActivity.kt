/*
 * Shows the bundled privacy.html asset in a WebView under a toolbar titled with the privacy policy
 * string. A progress bar is shown when loading starts, follows the Chrome client's progress and is
 * hidden once a page finishes.
 */
package com.obvifen.tuwin.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import com.obvifen.tuwin.R
import com.obvifen.tuwin.base.ToolBarActivity
import com.obvifen.tuwin.databinding.ActivityPrivacyBinding

class PrivacyActivity : ToolBarActivity() {
    private lateinit var binding: ActivityPrivacyBinding
    override fun getContentRoot() = ActivityPrivacyBinding.inflate(layoutInflater).let {
        binding = it
        binding.root
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultBar(getString(R.string.privacy_policy_title))
        binding.progressBar.setColor(
            ContextCompat.getColor(
            this,
            R.color.colorSecond
        ));
        binding.webview.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Loads every link in this same WebView; returning true stops the default handling
                // of the request.
                view?.loadUrl(request?.url.toString())
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Hidden after each finished page; only onCreate calls show(), so nothing here
                // makes the bar visible again when a later link loads.
                binding.progressBar.visibility = View.GONE
            }
        }
        binding.webview.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // newProgress runs from 0 to 100 and is posted to the UI thread before it updates
                // the bar.
                runOnUiThread(Runnable { binding.progressBar.progress = newProgress })
            }
        }
        val webSettings = binding.webview.settings
        webSettings.javaScriptEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        webSettings.domStorageEnabled = true
        // Script and DOM storage are enabled for the page, while MIXED_CONTENT_NEVER_ALLOW blocks
        // http content inside an https page.
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        webSettings.allowContentAccess = true
        webSettings.allowFileAccess = true
        binding.webview.loadUrl("file:///android_asset/privacy.html")
        binding.progressBar.show()
    }

    override fun onDestroy() {
        super.onDestroy();
        binding.webview.destroy()
        binding.webview.removeAllViews();
    }
}
