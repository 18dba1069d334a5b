package unnamed;

import java.io.OutputStream;

/**
 * Resource interface for streaming data.
 * Provides metadata and write capability.
 */
public interface StreamableResource {
    long getLenth();
    String getMimeType();
    String getFileName();
    /**
     * No checked exception is declared, so implementations must handle stream errors inside.
     */
    void onWriteBinary(OutputStream stream);
}
