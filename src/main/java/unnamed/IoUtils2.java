/*
 * Static helpers for streams and descriptors: closing without reporting IOException, copying an
 * InputStream to an OutputStream, reading a stream fully into a byte array, and testing a byte
 * array's first two bytes. Both readInputStreamFully forms build on copyStream, while toByteArray
 * runs its own loop.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.ShowFirstParty;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.annotation.Nullable;

@Deprecated
@KeepForSdk
@ShowFirstParty
public final class IoUtils2 {
    private IoUtils2() {
    }

    @KeepForSdk
    public static void closeQuietly(@Nullable ParcelFileDescriptor parcelFileDescriptor) {
        // Null is a no-op and any IOException from close is swallowed.
        if (parcelFileDescriptor != null) {
            try {
                parcelFileDescriptor.close();
            } catch (IOException unused) {
            }
        }
    }

    @Deprecated
    @KeepForSdk
    public static long copyStream(@NonNull InputStream inputStream, @NonNull OutputStream outputStream) throws IOException {
        // Copies with a 1024-byte buffer and leaves both streams open.
        return copyStream(inputStream, outputStream, false, 1024);
    }

    @Deprecated
    @NonNull
    @KeepForSdk
    public static byte[] readInputStreamFully(@NonNull InputStream inputStream) throws IOException {
        // Closes the input stream once reading ends.
        return readInputStreamFully(inputStream, true);
    }

    @KeepForSdk
    public static void closeQuietly(@Nullable Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException unused) {
            }
        }
    }

    @Deprecated
    @KeepForSdk
    public static long copyStream(@NonNull InputStream inputStream, @NonNull OutputStream outputStream, boolean closeStreams, int bufferSize) throws IOException {
        byte[] buffer = new byte[bufferSize];
        long total = 0;
        try {
            while (true) {
                // Each pass moves at most bufferSize bytes, and -1 marks end of stream and returns
                // the running total; for example, reads of 1024, 1024 and 452 return 2500.
                int read = inputStream.read(buffer, 0, bufferSize);
                if (read != -1) {
                    total += read;
                    outputStream.write(buffer, 0, read);
                } else {
                    return total;
                }
            }
        } finally {
            // The finally block closes both streams when asked, even when a read or write throws.
            if (closeStreams) {
                closeQuietly(inputStream);
                closeQuietly(outputStream);
            }
        }
    }

    @KeepForSdk
    public static boolean isGzipByteBuffer(@NonNull byte[] bytes) {
        // Combines bytes[0] as the low byte and bytes[1] as the high byte and compares the result
        // with 35615, while arrays shorter than two bytes give false.
        return bytes.length > 1 && ((bytes[0] & 255) | ((bytes[1] & 255) << 8)) == 35615;
    }

    @Deprecated
    @NonNull
    @KeepForSdk
    public static byte[] readInputStreamFully(@NonNull InputStream inputStream, boolean closeStreams) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        copyStream(inputStream, byteArrayOutputStream, closeStreams, 1024);
        return byteArrayOutputStream.toByteArray();
    }

    @Deprecated
    @NonNull
    @KeepForSdk
    public static byte[] toByteArray(@NonNull InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        Preconditions3.checkNotNull(inputStream);
        Preconditions3.checkNotNull(byteArrayOutputStream);
        // Reads 4096 bytes at a time and never closes the input stream.
        byte[] buffer = new byte[4096];
        while (true) {
            int read = inputStream.read(buffer);
            if (read == -1) {
                return byteArrayOutputStream.toByteArray();
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
    }
}
