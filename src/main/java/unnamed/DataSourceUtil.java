/*
 * Static helpers for an ExoPlayer DataSource: closing it without propagating IOException, reading
 * an exact byte count, and reading to end of input into a growing buffer.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;
import java.util.Arrays;

public final class DataSourceUtil {
    private DataSourceUtil() {
    }

    public static void closeQuietly(@Nullable DataSource dataSource) {
        if (dataSource != null) {
            try {
                dataSource.close();
            } catch (IOException unused) {
            }
        }
    }

    public static byte[] readExactly(DataSource dataSource, int length) throws IOException {
        byte[] data = new byte[length];
        int totalRead = 0;
        // Loops because one read may return fewer bytes than asked; reaching -1 before length
        // bytes throws IllegalStateException instead of returning a short array.
        while (totalRead < length) {
            int read = dataSource.read(data, totalRead, length - totalRead);
            if (read == -1) {
                throw new IllegalStateException(MultiTypeHandler.joinWithInts(totalRead, length, "Not enough data could be read: ", " < "));
            }
            totalRead += read;
        }
        return data;
    }

    public static byte[] readToEnd(DataSource dataSource) throws IOException {
        int totalRead;
        byte[] data = new byte[1024];
        totalRead = 0;
        int lastRead = 0;
        while (totalRead != -1) {
            // Here lastRead holds the running offset and totalRead the result of one call.
            // Capacity doubles only when the buffer is full, for example from 1024 to 2048 after
            // 1024 bytes. The final copy trims to the bytes read, so empty input gives a
            // zero-length array.
            if (lastRead == data.length) {
                data = Arrays.copyOf(data, data.length * 2);
            }
            totalRead = dataSource.read(data, lastRead, data.length - lastRead);
            if (totalRead != -1) {
                lastRead += totalRead;
            }
        }
        return Arrays.copyOf(data, lastRead);
    }
}
