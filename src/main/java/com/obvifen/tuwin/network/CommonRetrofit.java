/*
 * Builds Retrofit service instances, each on its own newly built OkHttp client. getCommonApi takes
 * serverApiUrl as the base URL, or the GlobalData URL when serverApiUrl is empty, adds the
 * converters and creates the service. getClient sets the timeouts, the token header interceptor
 * and a dedicated dispatcher, and binds the sockets to a Network when one is given. The static
 * helpers separately build an SSLContext from a certificate in the assets.
 */
package com.obvifen.tuwin.network;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Network;
import android.text.TextUtils;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.obvifen.tuwin.GlobalData;
import com.obvifen.tuwin.network.interceptor.AutoTokenHeaderInterceptor;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.internal.Util;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class CommonRetrofit {

    private Context mContext;

    private String serverApiUrl;

    public CommonRetrofit() {
    }

    public CommonRetrofit(Context context) {
        this.mContext = context;
    }

    public CommonRetrofit(Context context, String serverApiUrl) {
        this.mContext = context;
        this.serverApiUrl = serverApiUrl;
    }

    public <T> T getCommonApi(Class<T> clz,Network network) {
        OkHttpClient okHttpClient = getClient(network);
        Retrofit.Builder builder = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(okHttpClient);
        if (!TextUtils.isEmpty(serverApiUrl)) {
            builder.baseUrl(serverApiUrl);
        } else {
            builder.baseUrl(GlobalData.INSTANCE.getDeviceRetrofitUrl());
        }
        // Gson is added after the scalars converter, so String results still go through scalars.
        // Gson is skipped only when serverApiUrl is set and equals the GlobalData URL; with
        // serverApiUrl null, the base is the GlobalData URL and Gson is still added.
        if (TextUtils.isEmpty(serverApiUrl) || !TextUtils.equals(GlobalData.INSTANCE.getDeviceRetrofitUrl(), serverApiUrl)) {
            builder.addConverterFactory(GsonConverterFactory.create());
        }
        return builder.build().create(clz);
    }

    public OkHttpClient getClient(Network network) {
        // Each call builds a new client with its own dispatcher and pool, so connections are not
        // shared between services. Connecting and reading each time out after 3 seconds, and the
        // pool keeps up to 20 idle connections for 15 seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.SECONDS)
                .readTimeout(3, TimeUnit.SECONDS)
                .dispatcher(getOkHttpDispatcher(15))
                .connectionPool(new ConnectionPool(20, 15, TimeUnit.SECONDS));
        builder.addInterceptor(new AutoTokenHeaderInterceptor());

        if (network != null) {
            // The Network's socket factory binds every socket this client opens to that network,
            // even when it is not the system default.
            builder.socketFactory(network.getSocketFactory());
        }
        return builder.build();
    }

    private Dispatcher getOkHttpDispatcher(long keepAliveTimeSecond) {
        // With no core threads and a SynchronousQueue, each request that finds no idle thread gets
        // a new one, with no upper limit; idle threads end after 15 seconds here.
        ThreadPoolExecutor executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                keepAliveTimeSecond, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                Util.threadFactory("OkHttp Dispatcher", false));
        return new Dispatcher(executorService);
    }

    /**
     * Returns null if the asset can't be read or parsed; the error is only printed.
     */
    private static KeyStore getKeyStore(Context context, String fileName) {
        KeyStore keyStore = null;
        try {
            AssetManager assetManager = context.getAssets();
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Certificate ca;
            // 从assets中加载证书文件
            InputStream is = assetManager.open(fileName);
            try {
                ca = cf.generateCertificate(is);
            } finally {
                is.close();
            }
            String keyStoreType = KeyStore.getDefaultType();
            keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with null input creates an empty store, which must happen before any entry
            // can be set.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return keyStore;
    }

    public static SSLContext getSslContextForCertificateFile(Context context, String fileName) {
        try {
            KeyStore keyStore = getKeyStore(context, fileName);
            String algorithm = TrustManagerFactory.getDefaultAlgorithm();
            SSLContext sslContext = SSLContext.getInstance("SSL");
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(algorithm);
            // If getKeyStore returned null, a null store makes the factory trust the platform's
            // default CAs instead of the asset certificate.
            tmf.init(keyStore);
            sslContext.init(null, tmf.getTrustManagers(), new SecureRandom());
            return sslContext;
        } catch (Exception e) {
            throw new RuntimeException("Error during creating SslContext for certificate from assets");
        }
    }

}
