/*
 * Opens HttpURLConnections from three swappable parts: suppliers of the connect and read timeouts,
 * and a connector that creates the connection. Each open* method replaces some of these parts and
 * then calls connect(). connect() reads both timeouts, validates them, opens the connection,
 * applies only non-negative timeouts, and remembers the connection so close() can disconnect it.
 * Parts a call does not replace keep their earlier values.
 */
package unnamed;

import android.net.Network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

@NBSInstrumented
public final class UrlConnectionOpener extends ConnectionRequest {
    private ValueSupplier4<Integer> connectTimeout;
    private ValueSupplier4<Integer> readTimeout;
    @Nullable
    private NetworkConnector connector;
    @Nullable
    private HttpURLConnection connection;

    UrlConnectionOpener(ValueSupplier4<Integer> connectTimeoutSup,
                        ValueSupplier4<Integer> readTimeoutSup,
                        @Nullable NetworkConnector connector) {
        this.connectTimeout = connectTimeoutSup;
        this.readTimeout = readTimeoutSup;
        this.connector = connector;
    }

    /**
     * -1 marks a timeout as unset. connect() skips negative values, which leaves the connection's
     * own default in place.
     */
    static Integer unsetConnectTimeout() {
        return -1;
    }

    static Integer unsetReadTimeout() {
        return -1;
    }

    public static void disconnect(@Nullable HttpURLConnection connection) {
        ConnectionGuard.ensureInitialized();
        if (connection != null) {
            connection.disconnect();
        }
    }

    @Override
    public void close() {
        disconnect(this.connection);
    }

    public URLConnection openWithTimeout(@NonNull URL url, int connectTimeout) throws IOException {
        // Only the connect timeout and the connector change here. The read-timeout supplier from
        // earlier calls or the constructor stays in effect.
        this.connectTimeout = () -> Integer.valueOf(connectTimeout);
        this.connector = () -> NBSInstrumentation.openConnection(url.openConnection());
        return connect();
    }

    public HttpURLConnection openOnNetwork(@NonNull Network network, @NonNull URL url, int connectTimeout, int readTimeout) throws IOException {
        this.connectTimeout = () -> Integer.valueOf(connectTimeout);
        this.readTimeout = () -> Integer.valueOf(readTimeout);
        this.connector = () -> network.openConnection(url);
        return (HttpURLConnection) connect();
    }

    public HttpURLConnection openWithConnector(NetworkConnector connector, int connectTimeout, int readTimeout) throws IOException {
        this.connectTimeout = () -> Integer.valueOf(connectTimeout);
        this.readTimeout = () -> Integer.valueOf(readTimeout);
        this.connector = connector;
        return (HttpURLConnection) connect();
    }

    public HttpURLConnection connect() throws IOException {
        Integer connectTimeout = (Integer) this.connectTimeout.get();
        Integer readTimeout = (Integer) this.readTimeout.get();
        ConnectionGuard.validateTimeouts(connectTimeout, readTimeout);
        // The result is cast to HttpURLConnection, so a connector that returns another
        // URLConnection type throws ClassCastException.
        HttpURLConnection connection = (HttpURLConnection) this.connector.open();
        // Example: a connect timeout of 5000 and a read timeout of -1 set only the connect
        // timeout, provided validation accepts them.
        if (connectTimeout >= 0) {
            connection.setConnectTimeout(connectTimeout);
        }
        if (readTimeout >= 0) {
            connection.setReadTimeout(readTimeout);
        }
        // Only the latest connection is kept, so close() disconnects just the one from the most
        // recent connect().
        this.connection = connection;
        return connection;
    }

}
