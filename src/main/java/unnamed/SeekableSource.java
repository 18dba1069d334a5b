package unnamed;

import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * A source that can give a seek map, which may be null, and be moved to a new position before
 * reading.
 */
interface SeekableSource {

    /** Returns a {@link SeekMap2} for the data from this source. */
    @Nullable
    SeekMap2 createSeekMap();

    /** Starts the seek to {@code newPosition}. */
    void startSeek(long newPosition);

    /** Reads from {@code input}. */
    long read(ExtractorInput2 input) throws IOException;
}
