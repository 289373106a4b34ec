package com.obvifen.tuwin.network.bean;

import java.util.List;

/**
 * Common reply with a list payload: code 0 means success.
 */
public class BaseArrayRes<T> {

    private int code;

    private List<T> data;

    public int getCode() {
        return code;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
