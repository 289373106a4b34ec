// Stand-in for CacheWebView's WebViewCacheInterceptor (ren.yale.android.cachewebviewlib), which no
// registry serves: only its Builder, which WebViewCacheInterceptorInst.init takes. No cache of its
// own is kept; the WebView's HTTP cache applies.
package ren.yale.android.cachewebviewlib;

import android.content.Context;

public final class WebViewCacheInterceptor {
    private WebViewCacheInterceptor() {
    }

    public static class Builder {
        public Builder(Context context) {
        }
    }
}
