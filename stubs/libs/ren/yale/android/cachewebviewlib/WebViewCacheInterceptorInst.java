// Stand-in for CacheWebView's WebViewCacheInterceptorInst (ren.yale.android.cachewebviewlib), which
// no registry serves: init keeps nothing and loadUrl hands the URL on to the WebView.
package ren.yale.android.cachewebviewlib;

import android.webkit.WebView;

public final class WebViewCacheInterceptorInst {
    private static final WebViewCacheInterceptorInst INSTANCE = new WebViewCacheInterceptorInst();

    private WebViewCacheInterceptorInst() {
    }

    public static WebViewCacheInterceptorInst getInstance() {
        return INSTANCE;
    }

    public void init(WebViewCacheInterceptor.Builder builder) {
    }

    public void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }
}
