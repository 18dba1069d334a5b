/*
 * Verifies TLS sessions by passing the host name given at construction, together with the session,
 * to the platform default verifier; the hostname argument of verify is not consulted.
 */
package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class ExpectedHostnameVerifier implements HostnameVerifier {

    private String expectedHosts;

    public ExpectedHostnameVerifier(String str) {
        this.expectedHosts = str;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(this.expectedHosts, session);
    }
}
