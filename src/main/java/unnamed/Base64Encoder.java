/*
 * Wraps Android's Base64 helpers: one-shot encoding of a byte array to a single unbroken line,
 * decoding with default flags, and an instance that closes a Base64 stream writing into an
 * in-memory buffer and returns that buffer's text from toString.
 */
package unnamed;

import android.util.Base64;
import android.util.Base64OutputStream;

import androidx.annotation.VisibleForTesting;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

@VisibleForTesting
public final class Base64Encoder {

    /**
     * Standard Base64 of bytes, on one line.
     */
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        // With Base64.DEFAULT the decoder expects the standard alphabet, and malformed input makes
        // the library throw IllegalArgumentException instead of returning null.
        return Base64.decode(text, Base64.DEFAULT);
    }

    ByteArrayOutputStream byteStream = new ByteArrayOutputStream(4096);

    /**
     * Flags 10 combine Base64.URL_SAFE (8) and Base64.NO_WRAP (2), so this stream writes the
     * URL-safe alphabet on one line, unlike encode above.
     */
    Base64OutputStream base64Stream = new Base64OutputStream(this.byteStream, 10);

    /**
     * The Base64 stream is closed first so its final partial group and padding reach byteStream
     * before the text is read; both fields are nulled on every path, so toString can run only once
     * per instance.
     */
    public final String toString() {
        try {
            this.base64Stream.close();
        } catch (IOException e) {
            int level = AdLog.DEFAULT_VALUE;
            Log2.logException("HashManager: Unable to convert to Base64.", e);
        }
        try {
            this.byteStream.close();
            String byteArrayOutputStream = this.byteStream.toString();
            this.byteStream = null;
            this.base64Stream = null;
            return byteArrayOutputStream;
        } catch (IOException e2) {
            int level2 = AdLog.DEFAULT_VALUE;
            Log2.logException("HashManager: Unable to convert to Base64.", e2);
            this.byteStream = null;
            this.base64Stream = null;
            return "";
        } catch (Throwable th) {
            this.byteStream = null;
            this.base64Stream = null;
            throw th;
        }
    }
}
