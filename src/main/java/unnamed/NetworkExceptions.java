package unnamed;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

/**
 * The failures that mean the network could not be reached, as the module's retry rules count
 * them: unknown host or service, socket timeout and refused connection.
 */
public final class NetworkExceptions {
    private NetworkExceptions() {
    }

    public static boolean isNetworkException(Throwable throwable) {
        return throwable instanceof UnknownHostException || throwable instanceof UnknownServiceException
                || throwable instanceof SocketTimeoutException || throwable instanceof ConnectException;
    }
}
