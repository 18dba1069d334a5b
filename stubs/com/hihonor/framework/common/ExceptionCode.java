// Stand-in for the vendor network framework's ExceptionCode (com.hihonor.framework.common): maps an
// I/O failure to an error code.
package com.hihonor.framework.common;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import javax.net.ssl.SSLException;

public final class ExceptionCode {
    public static final int UNKNOWN = 10000000;
    public static final int UNKNOWN_HOST = 10000001;
    public static final int CONNECT_FAILED = 10000002;
    public static final int TIMEOUT = 10000003;
    public static final int SSL = 10000004;
    public static final int INTERRUPTED = 10000005;

    private ExceptionCode() {
    }

    public static int getErrorCodeFromException(Throwable e) {
        if (e instanceof UnknownHostException) {
            return UNKNOWN_HOST;
        }
        if (e instanceof ConnectException) {
            return CONNECT_FAILED;
        }
        if (e instanceof SocketTimeoutException) {
            return TIMEOUT;
        }
        if (e instanceof SSLException) {
            return SSL;
        }
        if (e instanceof InterruptedIOException) {
            return INTERRUPTED;
        }
        return UNKNOWN;
    }
}
