/*
 * Reads a sample at a position into a buffer, and reports a MIME type.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface ZipReader {
    void readSample(DataSource5 dataSource, ByteBuffer byteBuffer, long position, RequestSender2 requestSender) throws IOException;

    String getMimeType();
}
