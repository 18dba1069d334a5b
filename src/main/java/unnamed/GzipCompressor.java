/*
 * Compresses a string's UTF-8 bytes into a GZIP byte array, returning null for null or empty
 * input. I/O errors are logged instead of thrown.
 */
package unnamed;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

public final class GzipCompressor {
    public static byte[] compress(String data) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        ByteArrayOutputStream bos = null;
        OutputStream gzip = null;

        try {
            bos = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(bos);
            gzip.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // After a write failure the method still returns whatever bytes reached the buffer.
            Log.i("ric", "compress IOException" + e.getMessage());
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    Log.i("ric", "compress ByteArrayOutputStream IOException" + e.getMessage());
                }
            }
            if (gzip != null) {
                try {
                    // Closing a ByteArrayOutputStream has no effect, so this close can still write
                    // the remaining compressed data and GZIP trailer into bos. That is why
                    // toByteArray runs only after both closes.
                    gzip.close();
                } catch (IOException e) {
                    Log.i("ric", "compress GZIPOutputStream IOException" + e.getMessage());
                }
            }
        }
        return bos.toByteArray();
    }
}
