/*
 * Supplies the TLS pieces a network client needs: a socket factory, a hostname verifier tied to
 * one request URL, and an X509 trust manager. The socket factory and the trust manager are both
 * built on SecureX509TrustManager from the given Context, but they react differently when its
 * constructor fails: getSSLSocketFactory logs and carries on, while getX509TrustManager turns the
 * failure into an IOException. One shared instance is handed out through getInstance, and the
 * class keeps no other state.
 */
package unnamed;

import android.content.Context;

import com.hihonor.secure.android.common.ssl.SecureX509TrustManager;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public final class NetworkSslHelper {

    /**
     * Created lazily on the first getInstance call and then reused for every later call.
     */
    private static NetworkSslHelper instance = null;

    public static final NetworkSslHelper getInstance() {
        // Locking on the class object means concurrent first calls still build only one instance.
        synchronized (NetworkSslHelper.class) {
            if (instance == null){
                instance = new NetworkSslHelper();
            }
            return instance;
        }
    }

    public SSLSocketFactory getSSLSocketFactory(Context context) throws IOException {
        LogUtil3.info("NetworkClient", "getSSLSocketFactory", true);
        // Stays null if the trust manager cannot be built; SSLContext.init then falls back to the
        // default trust managers of the installed security providers.
        TrustManager[] trustManager = null;
        try {
            trustManager = new TrustManager[] { new SecureX509TrustManager(context) };
        } catch (Exception e) {
            LogUtil3.error("NetworkClient", "SSLSocketFactory getSSLSocketFactory Exception", true);
        }
        String keyStoreType = KeyStore.getDefaultType();
        try {
            KeyStore kstore = KeyStore.getInstance(keyStoreType);
            kstore.load(null, null);
            SSLContext sslContext = SSLContext.getInstance(
                    "TLS");
            // Null key managers mean no client certificate is offered, and a null SecureRandom
            // makes the context use its default source.
            sslContext.init(null, trustManager, null);

            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            // Callers get the wrapping CipherSuiteSocketFactory, not the context's own factory.
            return new CipherSuiteSocketFactory(sslSocketFactory, true);

        } catch (KeyStoreException
                | NoSuchAlgorithmException
                | CertificateException
                | IOException
                | KeyManagementException e) {
            LogUtil3.error("NetworkClient", "exception in getSSLSocketFactory", true);
            // Each listed checked failure reaches the caller as one IOException with a fixed
            // message and no cause attached.
            throw new IOException("getSSLSocketFactory");
        }
    }

    public HostnameVerifier getSafeIPHostnameVerifier(String requestUrl) {
        LogUtil3.info("NetworkClient", "honorsdk getSafeIPHostnameVerifier SafeIPHostnameVerifier", true);
        // A new verifier is built on every call, bound to the URL passed in.
        return new ExpectedHostnameVerifier(requestUrl);
    }

    public X509TrustManager getX509TrustManager(Context context) throws IOException {
        LogUtil3.info("NetworkClient", "honorsdk getX509TrustManager SecureX509TrustManager", true);
        X509TrustManager x509TrustManager;
        try {
            x509TrustManager = new SecureX509TrustManager(context);
        } catch (Exception e2) {
            LogUtil3.error("NetworkClient", "Failed to new SecureX509TrustManager instance :" + e2.getMessage(), true);
            // Here the original exception is kept as the cause, unlike the failure path of
            // getSSLSocketFactory.
            throw new IOException("Failed to get SecureX509TrustManager instance", e2);
        }
        return x509TrustManager;
    }
}
