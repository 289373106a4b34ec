// Stand-in for OkGo's Response (com.lzy.okgo.model), which no registry serves: the converted body
// of a finished request (none when it failed).
package com.lzy.okgo.model;

public final class Response<T> {
    private final T body;

    private Response(T body) {
        this.body = body;
    }

    public static <T> Response<T> success(T body) {
        return new Response<>(body);
    }

    public static <T> Response<T> error(Throwable exception) {
        return new Response<>(null);
    }

    public T body() {
        return body;
    }
}
