/*
 * X509 trust manager that passes both client and server certificate checks to the platform's
 * default X509 trust manager. That default is looked up afresh on each check, and any failure of
 * the lookup surfaces as a CertificateException.
 */
package quaviZa;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.annotation.NonNull;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

@SuppressLint({"TrustAllX509TrustManager", "CustomX509TrustManager"})
public class TrustAllTrustManager implements X509TrustManager {
    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s)
            throws CertificateException {
        Log.d("TrustAllManager->", "checkClientTrusted: ");
        getDefaultTrustManager().checkClientTrusted(x509Certificates, s);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s)
            throws CertificateException {
        //交由系统默认的TrustManager校验证书
        Log.d("TrustAllManager->", "checkServerTrusted: ");
        getDefaultTrustManager().checkServerTrusted(x509Certificates, s);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Reports no accepted issuers; the two checks above do not consult this value.
        return new X509Certificate[0];
    }

    @NonNull
    @Override
    public String toString() {
        return "TrustAllManager";
    }

    /**
     * 获取系统默认的X509TrustManager
     */
    private static X509TrustManager getDefaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            factory.init((KeyStore) null);
            // Returns the first X509 manager found; if there is none, the exception below is
            // thrown.
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Lookup failures are wrapped so that callers see only the declared
            // CertificateException.
            throw new CertificateException(e);
        }
        throw new CertificateException("no default X509TrustManager");
    }
}
