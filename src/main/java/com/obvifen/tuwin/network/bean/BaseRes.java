package com.obvifen.tuwin.network.bean;

/**
 * Common reply: code 0 means success, data is the payload.
 */
public class BaseRes<T> {

    private int code;

    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
