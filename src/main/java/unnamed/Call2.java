/*
 * Contract for one call: run it with a resource key and connection, cancel or clone it, and query
 * its state and connection details.
 */
package unnamed;

import java.io.IOException;

public interface Call2 {

    public interface Factory {
        Call2 newTask();
    }

    void cancel();

    Call2 clone();

    HttpResponse2 execute(ResourceKey resourceKey, WebSocketConnection webSocketConnection) throws IOException;

    ConnectionInfo getConnectionInfo();

    RequestFinishedInfo getRequestFinishedInfo();

    boolean isCanceled();

    boolean isExecuted();

    ResourceKey request();
}
