package com.obvifen.tuwin.network.util;

import java.util.HashMap;

/**
 * Callback of NetworkUtil.bind. onLoading does nothing unless overridden; onSuccess gets the map
 * StringResultFunc parsed from the device reply, onError the message ErrorConsumer made of the
 * error.
 */
public abstract class NetworkListener {

    public void onLoading(String msg) {
    }

    public abstract void onSuccess(HashMap<String, String> data);

    public abstract void onError(String msg);
}
