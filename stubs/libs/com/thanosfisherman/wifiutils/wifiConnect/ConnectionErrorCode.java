// Stand-in for WifiUtils' ConnectionErrorCode (com.thanosfisherman.wifiutils.wifiConnect), which no
// registry serves: why WifiUtils could not connect.
package com.thanosfisherman.wifiutils.wifiConnect;

public enum ConnectionErrorCode {
    /** Wi-Fi is off and could not be turned on. */
    COULD_NOT_ENABLE_WIFI,
    /** The system refused the network configuration or request. */
    COULD_NOT_CONNECT,
    /** Not connected to the network when the timeout ran out. */
    TIMEOUT_OCCURRED,
    /** The system reported the requested network unavailable (e.g. the user declined it). */
    USER_CANCELLED
}
