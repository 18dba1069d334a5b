/*
 * Contract for reading into a byte-array range, which may throw IOException.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;

import java.io.IOException;

@UnstableApi
public interface ByteReader2 {
    int read(byte[] bytes, int offset, int length) throws IOException;
}
