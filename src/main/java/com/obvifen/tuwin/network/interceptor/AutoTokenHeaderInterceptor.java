/*
 * Adds the app's version name as an appVersion header to each outgoing request. It logs a short
 * label for the request and, after the chain returns, its response code. The label is the last
 * path segment plus any query, so api/user/info?id=3 is logged as info?id=3.
 */
package com.obvifen.tuwin.network.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import com.obvifen.tuwin.TuwinApplication;
import com.obvifen.tuwin.utils.CommonUtil;
import com.obvifen.tuwin.utils.logging.Timber;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AutoTokenHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // addHeader appends, so a request that already carries appVersion ends up with two values.
        builder.addHeader("appVersion", CommonUtil.getVersionName(TuwinApplication.getInstance()));
        Uri uri = Uri.parse(request.url().url().toString());
        String log_path = "";
        try {
            log_path = uri.getLastPathSegment();
            if (!TextUtils.isEmpty(uri.getQuery())) log_path += "?" + uri.getQuery();
        } catch (Exception e) {
            // If building the short label throws, the full URL is logged instead.
            log_path = request.url().url().toString();
        }

        Timber.e("request: " + log_path);
        // 继续请求
        Response response = chain.proceed(builder.build());

        Timber.e("response: " + log_path + ", code:" + response.code());

        return response;
    }
}
