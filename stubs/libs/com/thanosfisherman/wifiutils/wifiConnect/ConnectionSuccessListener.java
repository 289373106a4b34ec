// Stand-in for WifiUtils' ConnectionSuccessListener (com.thanosfisherman.wifiutils.wifiConnect),
// which no registry serves. Called on the main thread.
package com.thanosfisherman.wifiutils.wifiConnect;

public interface ConnectionSuccessListener {
    void success();

    void failed(ConnectionErrorCode errorCode);
}
