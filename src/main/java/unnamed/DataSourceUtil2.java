/*
 * Static helpers over a media3 DataSource: closing while discarding IOException, reading an exact
 * byte count, and reading until end of input.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;

import java.io.IOException;
import java.util.Arrays;

@UnstableApi
public final class DataSourceUtil2 {
    private DataSourceUtil2() {
    }

    /**
     * A null source does nothing; an IOException from close is swallowed, but unchecked exceptions
     * still propagate.
     */
    public static void closeQuietly(@Nullable DataSource dataSource) {
        if (dataSource != null) {
            try {
                dataSource.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * The whole buffer of length bytes is allocated up front, and a negative length throws from
     * the array allocation.
     */
    public static byte[] readExactly(DataSource dataSource, int length) throws IOException {
        byte[] buffer = new byte[length];
        int offset = 0;
        // read may return fewer bytes than requested, so this loops until length bytes arrive. End of
        // input first throws IllegalStateException with both counts.
        while (offset < length) {
            int read = dataSource.read(buffer, offset, length - offset);
            if (read == -1) {
                throw new IllegalStateException(StringConcat.concat(offset, length, "Not enough data could be read: ", " < "));
            }
            offset += read;
        }
        return buffer;
    }

    /**
     * The buffer starts at 1024 bytes and doubles when full. Example: 1500 bytes of input grow it
     * to 2048, and the final copy trims the result to 1500.
     */
    public static byte[] readToEnd(DataSource dataSource) throws IOException {
        byte[] buffer = new byte[1024];
        int readCount = 0;
        int offset = 0;
        while (readCount != -1) {
            // Growing before the read keeps the requested length above zero, so a full buffer
            // never turns into a zero-length read.
            if (offset == buffer.length) {
                buffer = Arrays.copyOf(buffer, buffer.length * 2);
            }
            readCount = dataSource.read(buffer, offset, buffer.length - offset);
            if (readCount != -1) {
                offset += readCount;
            }
        }
        return Arrays.copyOf(buffer, offset);
    }
}
