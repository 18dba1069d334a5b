package unnamed;

import java.io.IOException;

/**
 * Only finish declares IOException; start can fail only with unchecked exceptions.
 */
public interface StreamLifecycle {
    /**
     * Starts the stream.
     */
    void start();

    /**
     * Stops the stream.
     */
    void finish() throws IOException;
}
