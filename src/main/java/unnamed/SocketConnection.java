/*
 * Contract for a disposable socket-style connection that exposes its state, remote address and
 * byte streams.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

public interface SocketConnection extends Disposable2 {
    boolean isConnected();

    @Override
    void dispose();

    String getRemoteAddress();

    InputStream getInputStream();

    OutputStream getOutputStream();
}
