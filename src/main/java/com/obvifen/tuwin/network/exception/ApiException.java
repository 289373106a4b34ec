package com.obvifen.tuwin.network.exception;

/**
 * An error turned into the message shown to the user. A ServerException's message is the error
 * code the server sent.
 */
public class ApiException extends Exception {

    private final String msg;

    public ApiException(Throwable cause, String msg) {
        super(msg, cause);
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns null for errors that are not a ServerException; ErrorConsumer then shows the
     * error's own message.
     */
    public static ApiException handlerException(Throwable e) {
        if (e instanceof ServerException) {
            return new ApiException(e, e.getMessage());
        }
        return null;
    }

    /**
     * Thrown by the result functions when the server answers with an error code.
     */
    public static class ServerException extends RuntimeException {
        public ServerException(String code) {
            super(code);
        }
    }
}
