// Stand-in for WifiUtils (com.thanosfisherman.wifiutils), which no registry serves: connects to a
// WPA network by SSID and password through the platform Wi-Fi APIs (a WifiNetworkSpecifier request
// from Android 10, an added and enabled WifiConfiguration before) and reports success or an error
// code on the main thread, failing with TIMEOUT_OCCURRED when not connected within the timeout.
package com.thanosfisherman.wifiutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode;
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener;

public final class WifiUtils {
    private static final long POLL_MS = 1000;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String ssid;
    private String password;
    private long timeoutMs = 30000;
    private ConnectionSuccessListener listener;
    private boolean reported;

    private WifiUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static WifiUtils withContext(Context context) {
        return new WifiUtils(context);
    }

    public WifiUtils connectWith(String ssid, String password) {
        this.ssid = ssid;
        this.password = password;
        return this;
    }

    public WifiUtils setTimeout(long timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }

    public WifiUtils onConnectionResult(ConnectionSuccessListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Connects without first scanning for the SSID, unlike WifiUtils, which scans for the network
     * before connecting and can fail when the scan does not find it.
     */
    public void start() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            requestNetwork();
            return;
        }
        if (!wifi.isWifiEnabled() && !wifi.setWifiEnabled(true)) {
            report(ConnectionErrorCode.COULD_NOT_ENABLE_WIFI);
            return;
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        if (password == null || password.isEmpty()) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = "\"" + password + "\"";
        }
        int id = wifi.addNetwork(config);
        if (id == -1 || !wifi.enableNetwork(id, true)) {
            report(ConnectionErrorCode.COULD_NOT_CONNECT);
            return;
        }
        wifi.reconnect();
        long deadline = System.currentTimeMillis() + timeoutMs;
        handler.post(new Runnable() {
            @Override
            public void run() {
                WifiInfo info = wifi.getConnectionInfo();
                if (info != null && ("\"" + ssid + "\"").equals(info.getSSID()) && info.getIpAddress() != 0) {
                    report(null);
                } else if (System.currentTimeMillis() >= deadline) {
                    report(ConnectionErrorCode.TIMEOUT_OCCURRED);
                } else {
                    handler.postDelayed(this, POLL_MS);
                }
            }
        });
    }

    /** Android 10 and later: the system asks the user to join the network and reports the outcome. */
    private void requestNetwork() {
        WifiNetworkSpecifier.Builder specifier = new WifiNetworkSpecifier.Builder().setSsid(ssid);
        if (password != null && !password.isEmpty()) {
            specifier.setWpa2Passphrase(password);
        }
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(specifier.build())
                .build();
        ConnectivityManager connectivity =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                report(null);
            }

            @Override
            public void onUnavailable() {
                report(ConnectionErrorCode.USER_CANCELLED);
            }
        };
        try {
            connectivity.requestNetwork(request, callback, handler);
        } catch (RuntimeException e) {
            report(ConnectionErrorCode.COULD_NOT_CONNECT);
            return;
        }
        handler.postDelayed(() -> {
            if (!reported) {
                connectivity.unregisterNetworkCallback(callback);
                report(ConnectionErrorCode.TIMEOUT_OCCURRED);
            }
        }, timeoutMs);
    }

    /** Reports once, on the main thread; null means success. */
    private void report(ConnectionErrorCode error) {
        handler.post(() -> {
            if (reported || listener == null) {
                return;
            }
            reported = true;
            if (error == null) {
                listener.success();
            } else {
                listener.failed(error);
            }
        });
    }
}
