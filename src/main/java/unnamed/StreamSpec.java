/*
 * Immutable value that pairs an input stream with compression, encryption and streaming flags and
 * a length. The static create method is the only way to build one, and each getter returns its
 * field unchanged.
 */
package unnamed;

import java.io.InputStream;

public final class StreamSpec {
    /**
     * Held by reference, so reading through getStream consumes the stream the caller passed in.
     */
    private final InputStream stream;
    private final boolean compressed;
    private final boolean encrypted;
    /**
     * Stored as given, with no range check applied.
     */
    private final long length;
    private final boolean streaming;

    private StreamSpec(InputStream stream, boolean compressed, boolean encrypted,
                       long length, boolean streaming) {
        this.stream = stream;
        this.compressed = compressed;
        this.encrypted = encrypted;
        this.length = length;
        this.streaming = streaming;
    }

    public static StreamSpec create(InputStream stream, boolean compressed,
                                    boolean encrypted, long length, boolean streaming) {
        return new StreamSpec(stream, compressed, encrypted, length, streaming);
    }

    public final InputStream getStream() {
        return stream;
    }

    public final boolean isCompressed() {
        return compressed;
    }

    public final boolean isEncrypted() {
        return encrypted;
    }

    public final long getLength() {
        return length;
    }

    public final boolean isStreaming() {
        return streaming;
    }
}
