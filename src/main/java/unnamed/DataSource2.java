/*
 * Describes a readable byte source: open takes a DataSpec2 and returns a long, read fills part of
 * an array, close may throw, and transfer listeners can be added.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public interface DataSource2 extends ByteReader5 {

    void addTransferListener(DataTransferListener listener);

    void close() throws IOException;

    /**
     * Implementations that don't override this report no headers, as an empty, immutable map.
     */
    default Map getResponseHeaders() {
        return Collections.emptyMap();
    }

    @Nullable
    Uri getUri();

    long open(DataSpec2 dataSpec2) throws IOException;

    @Override
    int read(byte[] bArr, int i, int i2) throws IOException;
}
