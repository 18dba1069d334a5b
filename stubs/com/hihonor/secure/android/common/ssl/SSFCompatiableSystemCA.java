// Stand-in for the vendor security lib's SSFCompatiableSystemCA (com.hihonor.secure.android.common.ssl):
// the secure socket factory trusting the system CAs.
package com.hihonor.secure.android.common.ssl;

import android.content.Context;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class SSFCompatiableSystemCA extends SecureSSLSocketFactory {
    private static volatile SSFCompatiableSystemCA sInstance;

    private SSFCompatiableSystemCA(SSLSocketFactory delegate) {
        super(delegate);
    }

    public static SSFCompatiableSystemCA getInstance(Context context) throws IOException,
            NoSuchAlgorithmException, CertificateException, KeyStoreException, KeyManagementException {
        if (sInstance == null) {
            synchronized (SSFCompatiableSystemCA.class) {
                if (sInstance == null) {
                    SSLContext ssl = SSLContext.getInstance("TLS");
                    TrustManagerFactory tmf =
                            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    tmf.init((KeyStore) null);
                    ssl.init(null, tmf.getTrustManagers(), null);
                    sInstance = new SSFCompatiableSystemCA(ssl.getSocketFactory());
                }
            }
        }
        return sInstance;
    }
}
