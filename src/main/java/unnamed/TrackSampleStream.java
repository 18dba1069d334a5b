/*
 * Contract for reading, skipping and error-checking samples from one track stream.
 */
package unnamed;

import java.io.IOException;

public interface TrackSampleStream {
    boolean isReady();

    void maybeThrowError() throws IOException;

    int readData(ConfigPair2 formatHolder, DecoderInputBuffer2 buffer, int readFlags);

    int skipData(long timeUs);
}
