// Stand-in for OkGo's GetRequest (com.lzy.okgo.request), which no registry serves: an HTTP GET.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    public okhttp3.Request.Builder generateRequest() {
        return new okhttp3.Request.Builder().url(url).get().tag(tag);
    }
}
