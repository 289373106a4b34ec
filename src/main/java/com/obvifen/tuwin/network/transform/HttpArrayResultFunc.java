/*
 * Checks a list-shaped API reply. A nonzero code becomes a ServerException carrying that code as
 * text, for example 401 gives "401". A null data list is replaced with an empty one, so later
 * steps need no null check.
 */
package com.obvifen.tuwin.network.transform;

import com.obvifen.tuwin.network.bean.BaseArrayRes;
import com.obvifen.tuwin.network.exception.ApiException;

import io.reactivex.functions.Function;

import java.util.ArrayList;

public class HttpArrayResultFunc<T> implements Function<BaseArrayRes<T>, BaseArrayRes<T>> {

    @Override
    public BaseArrayRes<T> apply(BaseArrayRes<T> response) throws Exception {
        if (response.getCode() != 0) {
            throw new ApiException.ServerException("" + response.getCode());
        }

        // 数据为空时，默认设置空list
        if (response.getData() == null) {
            response.setData(new ArrayList<T>());
        }
        return response;
    }
}
