/*
 * Reads a whole InputStream into one byte array, or wraps a stream in a LimitedInputStream.
 * readBytes fills a queue of chunks that grow in size, and concatBuffers joins them into an array
 * holding just the bytes read.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Queue;

public final class ByteStreams {
    public static final int ZERO;

    static {
        ZERO = 0;
        new NullOutputStream();
    }

    public static byte[] readBytes(InputStream inputStream) throws IOException {
        inputStream.getClass();
        ArrayDeque buffers = new ArrayDeque(20);
        int i = 0;
        int highestOneBit = Integer.highestOneBit(0);
        // highestOneBit(0) is 0, so the first chunk holds max(128, 0) = 128 bytes.
        int min = Math.min(8192, Math.max(128, highestOneBit + highestOneBit));
        // Reads into growing chunks until end of stream or the maximum array size
        while (i < 2147483639) {
            int chunkSize = Math.min(min, 2147483639 - i);
            byte[] chunk = new byte[chunkSize];
            buffers.add(chunk);
            int offset = 0;
            while (offset < chunkSize) {
                int read = inputStream.read(chunk, offset, chunkSize - offset);
                if (read == -1) {
                    return concatBuffers(buffers, i);
                }
                offset += read;
                i += read;
            }
            // Chunks grow fourfold below 4096 and double after that, e.g. 128 * 4 = 512, with the
            // product passed through fu.zzb.
            min = com.google.android.gms.internal.ads.fu.zzb((long) min * (min < 4096 ? 4 : 2));
        }
        // At the 2147483639-byte cap, one more read tells a stream that ends exactly there from
        // one that is too large.
        if (inputStream.read() == -1) {
            return concatBuffers(buffers, 2147483639);
        }
        throw new OutOfMemoryError("input is too large to fit in a byte array");
    }

    public static InputStream limit(InputStream inputStream, long j) {
        return new LimitedInputStream(inputStream, j);
    }

    private static byte[] concatBuffers(Queue queue, int i) {
        if (queue.isEmpty()) {
            return new byte[0];
        }
        byte[] first = (byte[]) queue.remove();
        int length = first.length;
        // If the first chunk holds exactly all the bytes read, it is returned without copying.
        if (length == i) {
            return first;
        }
        // For 300 bytes read into chunks of 128 and 512, the first 128 bytes are copied here and
        // the other 172 come from the second chunk, placed at offset 128.
        byte[] result = Arrays.copyOf(first, i);
        int remaining = i - length;
        while (remaining > 0) {
            byte[] next = (byte[]) queue.remove();
            int min = Math.min(remaining, next.length);
            System.arraycopy(next, 0, result, i - remaining, min);
            remaining -= min;
        }
        return result;
    }
}
