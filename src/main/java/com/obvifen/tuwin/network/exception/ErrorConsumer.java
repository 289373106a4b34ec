/*
 * Turns any RxJava error into one text message and hands it to the subclass through onErrorMsg. It
 * logs the error, then prefers the message from ApiException.handlerException. It falls back to
 * the throwable's own message, and to a fixed default text when neither exists. Nested try blocks
 * keep a failure in the mapping or in the callback from escaping accept.
 */
package com.obvifen.tuwin.network.exception;

import com.obvifen.tuwin.utils.logging.Timber;

import io.reactivex.functions.Consumer;

public abstract class ErrorConsumer implements Consumer<Throwable> {

    @Override
    public void accept(Throwable e) throws Exception {
        try {
            Timber.e(e, "api failed");
            // When no ApiException comes back, the message is taken from the raw throwable
            // instead.
            ApiException api_error = ApiException.handlerException(e);

            String msg;
            if (null != api_error) {
                msg = api_error.getMsg();
            } else {
                msg = (e != null && e.getMessage() != null) ? e.getMessage() : "未知错误";
            }

            // 调用错误处理回调
            try {
                onErrorMsg(msg);
            } catch (Exception callbackException) {
                Timber.e(callbackException, "Error in onErrorMsg callback: " + callbackException.getMessage());
            }

        } catch (Exception outerException) {
            // 最外层的异常处理，确保不会再次抛出异常
            Timber.e(outerException, "Error in ErrorConsumer.accept: " + outerException.getMessage());

            // 尝试调用回调，如果失败也不再抛出异常
            try {
                // This path runs only when the mapping or logging above threw; a failure inside
                // the first onErrorMsg call is caught by its own inner block and does not reach
                // here.
                String fallbackMsg = "未知错误";
                if (e != null && e.getMessage() != null) {
                    fallbackMsg = e.getMessage();
                }
                onErrorMsg(fallbackMsg);
            } catch (Exception finalException) {
                Timber.e(finalException, "Error in fallback onErrorMsg: " + finalException.getMessage());
            }
        }
    }

    public abstract void onErrorMsg(String err_msg);
}
