/*
 * Supplies a platform-default TLS socket factory and trust manager, which createHttpClient uses
 * when the secure factory cannot be built. Each method catches its exceptions, logs the exception
 * class name and returns null instead.
 */
package com.hihonor.intellianalytics.unifiedaccess;

import androidx.annotation.Nullable;

import com.hihonor.intellianalytics.utils.log.RunLog;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Locale;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class SslFactories {
    /**
     * 获取 HTTPS SSLSocketFactory。
     *
     * @return SSLSocketFactory，获取失败时为 null
     */
    @Nullable
    public static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory sSLSocketFactory = null;
        try {
            // Passing null key and trust managers makes the context fall back to the provider's
            // defaults, so certificates are checked against the default trust store.
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, null, new SecureRandom());
            sSLSocketFactory = sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            Locale locale = Locale.ROOT;
            RunLog.e(
                    "i", "getSslSocketFactory: " + e.getClass().getSimpleName());
        }
        return sSLSocketFactory;
    }

    /**
     * 返回系统默认的信任管理器。
     *
     * @return X509TrustManager，获取失败时为 null
     */
    @Nullable
    public static X509TrustManager createX509TrustManager() {
        // The trust manager stays null when the factory cannot be created or initialized, and the
        // caller receives that null.
        X509TrustManager x509TrustManager = null;
        try {
            String algorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory delegate = TrustManagerFactory.getInstance(algorithm);
            // A null KeyStore makes the factory load the system default trust store.
            delegate.init((KeyStore) null);
            TrustManager[] trustManagers = delegate.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                RunLog.e(
                        "i", "getX509TrustManager: Unexpected default trust managers");
            }
            x509TrustManager = (X509TrustManager) trustManagers[0];
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            Locale locale = Locale.ROOT;
            RunLog.e(
                    "i", "getX509TrustManager: " + e.getClass().getSimpleName());
        }
        return x509TrustManager;
    }
}
