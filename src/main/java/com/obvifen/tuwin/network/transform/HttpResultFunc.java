/*
 * Unwraps a single-object API reply to its data and fails on any nonzero code. With ignoreBody
 * set, a null data value is replaced by a new clazz instance built through its no-argument
 * constructor.
 */
package com.obvifen.tuwin.network.transform;

import com.obvifen.tuwin.network.bean.BaseRes;
import com.obvifen.tuwin.network.exception.ApiException;

import io.reactivex.functions.Function;

public class HttpResultFunc<T> extends BaseHttp<T> implements Function<BaseRes<T>, T> {

    private boolean ignoreBody = false;
    private Class clazz;

    /**
     * ignoreBody stays false here, so clazz stays null and is never read.
     */
    public HttpResultFunc() {

    }

    public HttpResultFunc(boolean ignoreBody) {
        this.ignoreBody = ignoreBody;
        this.clazz = Object.class;
    }

    public HttpResultFunc(boolean ignoreBody, Class clazz) {
        this.ignoreBody = ignoreBody;
        this.clazz = clazz;
    }

    @Override
    public T apply(BaseRes<T> response) throws Exception {
        if (response.getCode() != 0) {
            throw new ApiException.ServerException("" + response.getCode());
        }
        if (response.getData() == null && ignoreBody) {
            // With the Object.class default this yields a plain Object; the unchecked cast is only
            // tested when the caller uses the value as T.
            return (T) clazz.newInstance();
        }
        return response.getData();
    }
}
