/*
 * Shows a web page in a WebView, loading the "url" extra through a caching interceptor and setting
 * up a toolbar only when a non-empty "title" extra is present. Link taps pass through
 * shouldOverrideUrlLoading: WeChat-style links go to an outside app and close this screen, and
 * every other link loads in the same view. After each page load, an injected script points
 * window.webkit.messageHandlers.nativeCallback.postMessage at the NativeBridge object, so pages
 * written for that interface reach TuwinJavaScript. Back navigation, from the toolbar or the
 * system key, walks the WebView history before it finishes with a slide-out animation.
 */
package com.obvifen.tuwin.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import com.obvifen.tuwin.R
import com.obvifen.tuwin.base.BaseActivity
import com.obvifen.tuwin.databinding.ActivityWebviewBinding
import com.obvifen.tuwin.utils.ToastUtil
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst

class WebViewActivity : BaseActivity() {
    private lateinit var binding: ActivityWebviewBinding
    /**
     * Set once in onCreate; it becomes an empty string when the extra is missing.
     */
    private lateinit var url: String

    override fun getContentRoot(): View {
            binding = ActivityWebviewBinding.inflate(layoutInflater)
            return binding.root
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = intent.getStringExtra("url") ?: ""
        val title = intent.getStringExtra("title")

        // A null or empty title skips all toolbar setup, including the back handler, so the
        // toolbar keeps the visibility set in the layout.
        if (!title.isNullOrEmpty()) {
            binding.toolbar.visibility = View.VISIBLE
            binding.toolbar.title = title
            binding.toolbar.setLeftImg(R.drawable.icon_back_white)
            binding.toolbar.setLeftClickListener {
                if (binding.webview.canGoBack()) {
                    binding.webview.goBack()
                } else {
                    finish()
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                }
            }
        }

        binding.progressBar.setColor(ContextCompat.getColor(this, R.color.colorSecond))

        // The name "NativeBridge" must match the object that the script injected in onPageFinished
        // calls.
        binding.webview.addJavascriptInterface(TuwinJavaScript(this), "NativeBridge")

        binding.webview.webViewClient = object : WebViewClient() {
            // Always returning true keeps the WebView from loading the URL by itself; each link is
            // either sent outside or loaded again by hand with loadUrl.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url?.toString() ?: ""
                if (url.startsWith("weixin://") || url.startsWith("wx")) {
                    // If no app can handle the link, startActivity throws, a toast is shown, and
                    // the activity still finishes below.
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, request?.url))
                    } catch (e: Exception) {
                        ToastUtil.showMessage("未检测到微信，无法打开客服链接")
                    }
                    finish()
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                } else {
                    view?.loadUrl(url)
                }
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.progressBar.visibility = View.GONE

                // The guards create window.webkit and messageHandlers only when they are missing,
                // so objects the page already has are kept, while nativeCallback is replaced on
                // every page load.
                view?.evaluateJavascript(
                "if (!window.webkit) { " +
                        "window.webkit = {}; " +
                        "} " +
                        "if (!window.webkit.messageHandlers) { " +
                        "window.webkit.messageHandlers = {}; " +
                        "} " +
                        "window.webkit.messageHandlers.nativeCallback = { " +
                        "   postMessage: function(message) { " +
                        "       NativeBridge.nativeCallback(message); " +
                        "   } " +
                        "};",
                null)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
            }
        }
        binding.webview.webChromeClient = object : WebChromeClient() {
            // newProgress runs from 0 to 100; posting to the UI thread keeps the progress bar
            // update on the main thread.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                runOnUiThread {
                    binding.progressBar.setProgress(newProgress)
                }
            }
        }

        val settings = binding.webview.settings
        // JavaScript must be on for the injected script and the bridge to run.
        settings.javaScriptEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.domStorageEnabled = true
        // HTTP subresources on HTTPS pages are blocked.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        settings.allowContentAccess = true
        settings.allowFileAccess = true
        // The first load goes through the cache interceptor instead of the WebView directly; the
        // bar shown next is hidden again in onPageFinished.
        WebViewCacheInterceptorInst.getInstance().loadUrl(binding.webview, url)
        binding.progressBar.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.webview.destroy()
        binding.webview.removeAllViews()
    }

    /**
     * This does not call super, so leaving the screen always goes through finish with the custom
     * animation.
     */
    override fun onBackPressed() {
        if (binding.webview.canGoBack()) {
            binding.webview.goBack()
        } else {
            finish()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }
    }

    /**
     * WebView calls these methods from JavaScript on its own background thread, not the main
     * thread; nativeCallback ignores its message and only closes the screen.
     */
    class TuwinJavaScript(val activity: BaseActivity) {

        @JavascriptInterface
        fun nativeCallback(message: String) {
            activity.finish()
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }

        @JavascriptInterface
        fun handleFeedbackClick() {
            activity.launchByRightToLeftAnim(FeedbackActivity::class.java)
        }
    }

    companion object {
        /**
         * Both overloads reject null or blank URLs with a toast; this one adds no title, so
         * onCreate skips the toolbar setup.
         */
        fun launchActivity(activity: BaseActivity, url: String?) {
            if (url.isNullOrBlank()) {
                ToastUtil.showMessage("url is null")
                return
            }

            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("url", url)
            activity.launchByRightToLeftAnim(intent)
        }

        fun launchActivity(activity: BaseActivity, url: String?, title: String?) {
            if (url.isNullOrBlank()) {
                ToastUtil.showMessage("url is null")
                return
            }

            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            activity.launchByRightToLeftAnim(intent)
        }
    }
}
