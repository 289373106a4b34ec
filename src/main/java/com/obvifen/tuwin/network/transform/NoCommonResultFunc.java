/*
 * Checks a raw OkHttp response only for status 200 and discards its body, emitting a placeholder
 * Object. Any other code, such as 204, throws ServerException.
 */
package com.obvifen.tuwin.network.transform;

import com.obvifen.tuwin.network.exception.ApiException;

import io.reactivex.functions.Function;

import okhttp3.Response;

public class NoCommonResultFunc implements Function<Response, Object> {

    @Override
    public Object apply(Response response) throws Exception {

        if (response.code() != 200) {
            throw new ApiException.ServerException("" + response.code());
        }
        return new Object();
    }
}
