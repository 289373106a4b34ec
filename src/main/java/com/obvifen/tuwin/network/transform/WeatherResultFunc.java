/*
 * Unwraps a weather reply to its list of live entries. A status other than the string "1" throws
 * ServerException with that status text. With ignoreBody set, a null list becomes an empty
 * ArrayList; otherwise the list is returned as is, even when null.
 */
package com.obvifen.tuwin.network.transform;

import com.obvifen.tuwin.model.WeatherInfo;
import com.obvifen.tuwin.network.bean.WeatherRes;
import com.obvifen.tuwin.network.exception.ApiException;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class WeatherResultFunc extends BaseHttp implements Function<WeatherRes, List<WeatherInfo>> {

    private boolean ignoreBody = false;

    private Class clazz;

    public WeatherResultFunc() {

    }

    public WeatherResultFunc(boolean ignoreBody) {
        this.ignoreBody = ignoreBody;
        this.clazz = Object.class;
    }

    public WeatherResultFunc(boolean ignoreBody, Class clazz) {
        this.ignoreBody = ignoreBody;
        this.clazz = clazz;
    }

    @Override
    public List<WeatherInfo> apply(WeatherRes response) throws Exception {
        // Putting the literal first means a null status fails the check and throws
        // ServerException(null) rather than a NullPointerException.
        if (!"1".equals(response.getStatus())) {
            throw new ApiException.ServerException(response.getStatus());
        }
        if (response.getLives() == null && ignoreBody) {
            return new ArrayList<WeatherInfo>();
        }
        return response.getLives();
    }
}
