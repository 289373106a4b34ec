/*
 * Returns each value exactly as received. Unlike the other result functions, it neither checks a
 * status code nor replaces missing data, whatever the constructor arguments.
 */
package com.obvifen.tuwin.network.transform;

import io.reactivex.functions.Function;

public class TuwinResultFunc<T> extends BaseHttp implements Function<T, T> {
    private boolean ignoreBody = false;

    private Class clazz;

    public TuwinResultFunc() {

    }

    public TuwinResultFunc(boolean ignoreBody) {
        this.ignoreBody = ignoreBody;
        this.clazz = Object.class;
    }

    public TuwinResultFunc(boolean ignoreBody, Class clazz) {
        this.ignoreBody = ignoreBody;
        this.clazz = clazz;
    }

    @Override
    public T apply(T response) throws Exception {
        return response;
    }
}
