/*
 * Wraps another SSLSocketFactory and narrows the cipher suites it offers. Both suite getters
 * filter the delegate's lists by name substrings, dropping RC4, DES, MD5, NULL, anonymous, TLS_RSA
 * and CBC suites among others. Every createSocket overload asks the delegate for a socket, enables
 * the filtered default suites on it, then optionally pins the protocol to TLSv1.2. The delegate's
 * lists are read again on each call, so nothing is cached between sockets.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class CipherSuiteSocketFactory extends SSLSocketFactory {
    private final SSLSocketFactory delegate;
    /**
     * When true, enableTls12Protocols limits each created SSL socket to TLSv1.2 alone.
     */
    private final boolean tls12Only;

    public CipherSuiteSocketFactory(SSLSocketFactory delegate, boolean tls12Only) {
        this.delegate = delegate;
        this.tls12Only = tls12Only;
    }

    /**
     * Keeps a default suite only if none of the listed substrings and none of the
     * isWeakCipherSuite tests match; for example TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256 survives,
     * while TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA is dropped for CBC.
     */
    private String[] filterDefaultCipherSuites(SSLSocketFactory factory) {
        String[] defaultCipherSuites = factory.getDefaultCipherSuites();
        ArrayList suites = new ArrayList();
        for (String suite : defaultCipherSuites) {
            if (!suite.contains("RC4") && !suite.contains("DES") && !suite.contains("3DES") && !suite.contains("aNULL") && !suite.contains("eNULL") && !suite.contains("MD5") && !isWeakCipherSuite(suite) && !suite.contains("TLS_DH_anon_WITH_AES_256_CBC_SHA")) {
                suites.add(suite);
            }
        }
        // Order follows the delegate's list, and the result can be empty if every suite is
        // filtered out.
        return (String[]) suites.toArray(new String[suites.size()]);
    }

    // Restricts the socket to TLSv1.2 when requested.
    private Socket enableTls12Protocols(Socket socket) {
        if (socket != null && (socket instanceof SSLSocket)) {
            // Without the flag the socket keeps whatever protocols the delegate enabled.
            if (this.tls12Only) {
                ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1.2"});
            }
        }
        return socket;
    }

    /**
     * Applies the same tests as filterDefaultCipherSuites to the delegate's supported list
     * instead.
     */
    private String[] filterSupportedCipherSuites(SSLSocketFactory factory) {
        String[] supportedCipherSuites = factory.getSupportedCipherSuites();
        ArrayList suites = new ArrayList();
        for (String suite : supportedCipherSuites) {
            if (!(suite.contains("RC4") || suite.contains("DES") || suite.contains("3DES") || suite.contains("aNULL") || suite.contains("eNULL") || suite.contains("MD5") || suite.contains("TLS_DH_anon_WITH_AES_256_CBC_SHA") || isWeakCipherSuite(suite))) {
                suites.add(suite);
            }
        }
        return (String[]) suites.toArray(new String[suites.size()]);
    }

    /**
     * Case-sensitive substring checks; any suite naming TLS_RSA or CBC counts as weak, so
     * TLS_RSA_WITH_AES_128_GCM_SHA256 is rejected at the last test.
     */
    private static boolean isWeakCipherSuite(String suite) {
        if (suite.contains("TEA") || suite.contains("SHA0") || suite.contains("MD2") || suite.contains("MD4") || suite.contains("RIPEMD") || suite.contains("DESX") || suite.contains("DES40") || suite.contains("RC2") || suite.contains("ANON")) {
            return true;
        }
        if (suite.contains("NULL")) {
            return true;
        }
        if (suite.contains("TLS_EMPTY_RENEGOTIATION_INFO_SCSV")) {
            return true;
        }
        return suite.contains("TLS_RSA") || suite.contains("CBC");
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return filterDefaultCipherSuites(this.delegate);
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return filterSupportedCipherSuites(this.delegate);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        SSLSocketFactory factory = this.delegate;
        Socket created = factory.createSocket(socket, host, port, autoClose);
        // Suites come from the delegate's defaults, not its supported list, and a non-SSL socket
        // is returned with neither suites nor protocols changed.
        String[] suites = filterDefaultCipherSuites(factory);
        if (created instanceof SSLSocket) {
            ((SSLSocket) created).setEnabledCipherSuites(suites);
        }
        return enableTls12Protocols(created);
    }

    /**
     * The remaining overloads repeat this sequence with their own delegate call.
     */
    @Override
    public Socket createSocket(String host, int port) throws IOException {
        SSLSocketFactory factory = this.delegate;
        Socket socket = factory.createSocket(host, port);
        String[] suites = filterDefaultCipherSuites(factory);
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledCipherSuites(suites);
        }
        return enableTls12Protocols(socket);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
        SSLSocketFactory factory = this.delegate;
        Socket socket = factory.createSocket(host, port, localAddress, localPort);
        String[] suites = filterDefaultCipherSuites(factory);
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledCipherSuites(suites);
        }
        return enableTls12Protocols(socket);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        SSLSocketFactory factory = this.delegate;
        Socket socket = factory.createSocket(address, port, localAddress, localPort);
        String[] suites = filterDefaultCipherSuites(factory);
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledCipherSuites(suites);
        }
        return enableTls12Protocols(socket);
    }

    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException {
        SSLSocketFactory factory = this.delegate;
        Socket socket = factory.createSocket(address, port);
        String[] suites = filterDefaultCipherSuites(factory);
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledCipherSuites(suites);
        }
        return enableTls12Protocols(socket);
    }
}
