/*
 * Declares a byte input where reading and skipping move the position, while peeking is tracked by
 * a separate peek position that can be advanced, reset and queried. Offsets and lengths are passed
 * as ints; positions and total length come back as longs. The AllowEof variants take an extra
 * boolean and report their outcome as a boolean.
 */
package unnamed;

import java.io.IOException;

public interface ExtractorInput extends ReadableInput {
    @Override
    int read(byte[] bArr, int i, int i2) throws IOException;

    boolean readFullyAllowEof(byte[] bArr, int i, int i2, boolean z) throws IOException;

    void readFully(byte[] bArr, int i, int i2) throws IOException;

    int skip(int i) throws IOException;

    boolean skipAllowEof(int i, boolean z) throws IOException;

    void skipFully(int i) throws IOException;


    int peek(byte[] bArr, int i, int i2) throws IOException;

    boolean peekFullyAllowEof(byte[] bArr, int i, int i2, boolean z) throws IOException;

    void peekFully(byte[] bArr, int i, int i2) throws IOException;


    void advancePeekPosition(int i) throws IOException;

    void resetPeekPosition();

    long getPeekPosition();

    long getPosition();

    long getLength();
}
