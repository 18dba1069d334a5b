/*
 * Passes a response body's bytes to the caller unchanged while feeding an encrypted copy into a
 * ByteSink2. Reads gather in an 8192-byte buffer, and each full buffer is encrypted with
 * Secure.encryptBody and written to the sink. The partial tail is encrypted and written when the
 * source reports end of stream. Without a sink, the stream simply passes bytes through. close
 * shuts the source and, if present, the sink.
 */
package unnamed;

import com.hihonor.cloudservice.framework.network.cache.secure.Secure;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * encrypt inputstream
 */

public class EncryptingInputStream extends InputStream {
    private final ByteSink2 sink;

    private final InputStream source;

    /**
     * Holds plaintext not yet encrypted. bufferLength counts its valid bytes and stays below 8192
     * between reads.
     */
    private byte[] buffer;

    private int bufferLength;

    private int bufferSpace;

    /**
     * Running byte count. Past 0x1000000 (16,777,216) bytes, the sink is aborted and the count
     * restarts at 0.
     */
    private int totalBytesRead;

    private int lastRead;

    public EncryptingInputStream(ResponseBody responseBody, ByteSink2 sink) {
        buffer = new byte[8192];
        bufferLength = 0;
        bufferSpace = 0;
        totalBytesRead = 0;
        // A null body or a null body stream fails fast with IllegalArgumentException.
        if (responseBody == null || responseBody.getInputStream() == null) {
            throw new IllegalArgumentException("ResponseBody delegrate == null");
        }

        source = responseBody.getInputStream();
        this.sink = sink;
    }

    @Override
    public int read() throws IOException {
        return 0;
    }

    @Override
    public int read(byte[] bytes) throws IOException {
        if (sink == null) {
            return source.read(bytes, 0, bytes.length);
        } else {
            int bytesRead = source.read(bytes, 0, bytes.length);
            lastRead = bytesRead;
            if (bytesRead == -1) {
                if (bufferLength > 0) {
                    write(Secure.encryptBody(Arrays.copyOfRange(buffer, 0, bufferLength)));
                    bufferLength = 0;
                }
                return lastRead;
            } else {
                // The sink path works on a copy, so the caller's array is only read.
                byte[] temp = Arrays.copyOfRange(bytes, 0, bytesRead);
                totalBytesRead += lastRead;
                if (totalBytesRead > 0x1000000) {
                    sink.abort();
                    totalBytesRead = 0;
                }

                bufferSpace = 8192 - bufferLength;
                if (lastRead < bufferSpace) {
                    System.arraycopy(temp, 0, buffer, bufferLength, lastRead);
                    bufferLength += lastRead;
                } else {
                    // E.g. with 8000 bytes buffered and 500 read, 192 bytes fill the buffer and
                    // one 8192-byte block is encrypted and written. The remaining 308 bytes start
                    // a new buffer.
                    System.arraycopy(temp, 0, buffer, bufferLength, bufferSpace);
                    write(Secure.encryptBody(buffer));
                    int temp1 = lastRead - bufferSpace;
                    int offset = bufferSpace;
                    while (temp1 >= 8192) {
                        System.arraycopy(temp, offset, buffer, 0, 8192);
                        write(Secure.encryptBody(buffer));
                        offset += 8192;
                        temp1 -= 8192;
                    }
                    System.arraycopy(temp, offset, buffer, 0, temp1);
                    bufferLength = temp1;
                }

                return lastRead;
            }
        }
    }

    /**
     * Skips null or empty data. If the sink write fails, the sink is aborted before the
     * IOException is rethrown.
     */
    private void write(byte[] originBytes) throws IOException {
        if (originBytes == null || originBytes.length == 0) {
            return;
        }
        try {
            sink.write(originBytes);
        } catch (IOException e) {
            // 异常导致写入没有成功，中止写入
            sink.abort();
            throw e;
        }
    }

    @Override
    public void close() throws IOException {
        // The finally block closes the sink even when closing the source throws.
        try {
            source.close();
        } finally {
            if (sink != null) {
                sink.close();
            }
        }
    }

}
