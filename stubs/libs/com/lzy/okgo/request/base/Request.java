// Stand-in for OkGo's Request (com.lzy.okgo.request.base), which no registry serves: a request
// built by the calls the app makes (url, tag), executed on OkGo's OkHttpClient with the callback's
// methods posted on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    /** The OkHttp request, with the tag that OkGo.cancelTag looks for. */
    public abstract okhttp3.Request.Builder generateRequest();

    public void execute(AbsCallback<T> callback) {
        Handler delivery = OkGo.getInstance().getDelivery();
        delivery.post(() -> callback.onStart(this));
        OkGo.getInstance().getOkHttpClient().newCall(generateRequest().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    delivery.post(() -> callback.onError(Response.error(e)));
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try (okhttp3.Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code() + " for " + url);
                    }
                    T body = callback.convertResponse(r);
                    delivery.post(() -> callback.onSuccess(Response.success(body)));
                } catch (Throwable e) {
                    if (!call.isCanceled()) {
                        delivery.post(() -> callback.onError(Response.error(e)));
                    }
                }
            }
        });
    }
}
