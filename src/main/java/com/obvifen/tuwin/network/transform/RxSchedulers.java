/*
 * Factory for SchedulerTransformer that returns a new instance on each call for use in Observable
 * chains.
 */
package com.obvifen.tuwin.network.transform;

import io.reactivex.ObservableTransformer;

public class RxSchedulers {
    public static <T> ObservableTransformer<T, T> io_main() {
        return new SchedulerTransformer<T>();
    }

}
