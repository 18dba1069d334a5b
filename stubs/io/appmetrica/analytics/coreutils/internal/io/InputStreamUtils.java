// Replacement for AppMetrica's InputStreamUtils (from an analytics-core-utils newer than the served
// 7.6.0; no registry serves it): reads a stream into bytes.
package io.appmetrica.analytics.coreutils.internal.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class InputStreamUtils {
    private InputStreamUtils() {
    }

    /**
     * Reads the stream to its end, or until at least maxSize bytes are in (reads go by 8 KB, so a
     * little more may be kept), and closes it. Any read error gives what was read so far.
     */
    public static byte[] readSafelyApprox(int maxSize, InputStream inputStream) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (inputStream == null) {
            return out.toByteArray();
        }
        byte[] buffer = new byte[8192];
        try {
            int read;
            while (out.size() < maxSize && (read = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | RuntimeException e) {
            return out.toByteArray();
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
                // the bytes read are kept
            }
        }
        return out.toByteArray();
    }
}
