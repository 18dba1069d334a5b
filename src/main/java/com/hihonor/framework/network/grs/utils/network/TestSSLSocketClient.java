/*
 * Supplies TLS pieces for an HTTPS client: an SSL socket factory whose context trusts the
 * platform's default certificate authorities, that X509 trust manager on its own, and a hostname
 * verifier. The verifier from getHostnameVerifier sends each check through verifyHostname to
 * HttpsURLConnection's default verifier. Nothing is cached; each call builds a new trust manager
 * and, for the factory, a new SSLContext.
 */
package com.hihonor.framework.network.grs.utils.network;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TestSSLSocketClient {

    public static boolean verifyHostname(String hostname, SSLSession session) {
        return trustAllHostnames(hostname, session);
    }

    public static HostnameVerifier getHostnameVerifier() {
        return TestSSLSocketClient::verifyHostname;
    }

    public static SSLSocketFactory getSSLSocketFactory() {
        SSLContext sslContext;
        try {
            sslContext = SSLContext.getInstance("SSL");
            // A null key manager array means no client certificate is offered; trust comes only
            // from defaultX509TrustManager.
            sslContext.init(null, getTrustManager(), new SecureRandom());
        } catch (Exception e) {
            // Any failure here, including an IllegalStateException from defaultX509TrustManager,
            // is rethrown unchecked.
            throw new RuntimeException(e);
        }
        return sslContext.getSocketFactory();
    }

    private static TrustManager[] getTrustManager() {
        return new TrustManager[]{
                defaultX509TrustManager()
        };
    }

    public static X509TrustManager getX509TrustManager() {
        return defaultX509TrustManager();
    }

    private static X509TrustManager defaultX509TrustManager() {
        try {
            TrustManagerFactory factory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted CA
            // certificates.
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    private static boolean trustAllHostnames(String hostname, SSLSession session) {
        // The default verifier is read at call time, so one installed later through
        // HttpsURLConnection.setDefaultHostnameVerifier changes the result.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
