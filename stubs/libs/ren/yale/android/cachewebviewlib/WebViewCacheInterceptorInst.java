// Stand-in for CacheWebView's WebViewCacheInterceptorInst (ren.yale.android.cachewebviewlib), which
// no registry serves: init keeps the builder and loadUrl hands the URL on to the WebView.
package ren.yale.android.cachewebviewlib;

import android.webkit.WebView;

public final class WebViewCacheInterceptorInst {
    private static final WebViewCacheInterceptorInst INSTANCE = new WebViewCacheInterceptorInst();
    private WebViewCacheInterceptor.Builder builder;

    private WebViewCacheInterceptorInst() {
    }

    public static WebViewCacheInterceptorInst getInstance() {
        return INSTANCE;
    }

    public void init(WebViewCacheInterceptor.Builder builder) {
        this.builder = builder;
    }

    public void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }
}
