// Stand-in for the vendor security lib's SecureApacheSSLSocketFactory (com.hihonor.secure.android.common.ssl):
// only its strict host name check, which accepts a certificate only for the host it names (the
// platform's HTTPS host name verifier).
package com.hihonor.secure.android.common.ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public final class SecureApacheSSLSocketFactory {
    public static final HostnameVerifier STRICT_HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    private SecureApacheSSLSocketFactory() {
    }
}
