/*
 * Sends a DataSource5 request with options and returns a ZipReader.
 */
package unnamed;

import java.io.IOException;

public interface RequestSender2 {
    ZipReader send(DataSource5 request, RequestOptions2 k) throws IOException;
}
