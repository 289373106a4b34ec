package com.obvifen.tuwin.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.obvifen.tuwin.utils.ConnectUtil
import com.obvifen.tuwin.utils.logging.Timber
import java.io.InputStream
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Glide module that binds image requests to the WiFi network
 * while connected to a TUWIN device.
 */
@GlideModule
class GlideNetworkModule : AppGlideModule() {
    
    companion object {
        /**
         * Get current WiFi network if connected to TUWIN device
         */
        fun getCurrentWifiNetwork(context: Context): Network? {
            // Returns null when not on a TUWIN device or on any error, so callers keep the system
            // default network.
            try {
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                
                // First check if we're connected to TUWIN device
                if (!ConnectUtil.isConnectedTUWIN()) {
                    Timber.e("GlideNetworkModule: Not connected to TUWIN device, using default network")
                    return null
                }
                
                // Get the network that has WiFi transport and is currently active
                try {
                    // The active network is tried first. If it is not WiFi, for example cellular,
                    // the scan below can still find a connected WiFi network.
                    val activeNetwork = connectivityManager.activeNetwork
                    if (activeNetwork != null) {
                        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                        if (networkCapabilities != null && 
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            
                            // Verify the WiFi network is actually connected
                            val networkInfo = connectivityManager.getNetworkInfo(activeNetwork)
                            if (networkInfo != null && networkInfo.isConnected) {
                                Timber.e("GlideNetworkModule: Found active WiFi network: $activeNetwork")
                                return activeNetwork
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A failure here does not abort the lookup; it falls through to the scan.
                    Timber.e("GlideNetworkModule: Failed to get active network: ${e.message}")
                }
                
                // Fallback: iterate all networks to find an active WiFi network
                val networks = connectivityManager.allNetworks
                // The first connected WiFi network in allNetworks order wins.
                for (network in networks) {
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                    if (networkCapabilities != null && 
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        val networkInfo = connectivityManager.getNetworkInfo(network)
                        if (networkInfo != null && networkInfo.isConnected) {
                            Timber.e("GlideNetworkModule: Found WiFi network: $network")
                            return network
                        }
                    }
                }
                Timber.e("GlideNetworkModule: No available WiFi network found")
            } catch (e: Exception) {
                Timber.e("GlideNetworkModule: Error getting WiFi network: ${e.message}")
            }
            return null
        }
    }
    
    /**
     * Custom Call.Factory that dynamically checks for WiFi network on each request
     */
    private class DynamicNetworkCallFactory(private val context: Context) : Call.Factory {
        /**
         * One pool is shared by every per-request client, so idle connections are reused: up to 5
         * kept for 5 minutes.
         */
        private val connectionPool = ConnectionPool(
            5, // maxIdleConnections
            5, // keepAliveDuration
            TimeUnit.MINUTES
        )
        
        /**
         * A fresh client is built per call so the network choice follows the current connection,
         * not the one seen at startup.
         */
        override fun newCall(request: Request): Call {
            // Create OkHttpClient sharing the connection pool
            val builder = OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .connectionPool(connectionPool)
            
            // Try to get WiFi network dynamically on each request
            val wifiNetwork = getCurrentWifiNetwork(context)
            // On null, OkHttp keeps its default socket factory and the system routes the request.
            if (wifiNetwork != null) {
                try {
                    // Bind sockets to the WiFi network
                    builder.socketFactory(wifiNetwork.socketFactory)
                    
                    Timber.e("GlideNetworkModule: Using WiFi network for request: $wifiNetwork")
                } catch (e: Exception) {
                    Timber.e("GlideNetworkModule: Failed to bind WiFi network: ${e.message}")
                }
            }
            
            return builder.build().newCall(request)
        }
    }
    
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)
        
        // Replace default Glide network call factory with our dynamic WiFi network-bound one
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(DynamicNetworkCallFactory(context.applicationContext))
        )
    }
    
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // Keep default options
        super.applyOptions(context, builder)
    }
    
    /**
     * Only this annotated module is used; Glide skips scanning the manifest for legacy modules.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
