/*
 * Seek contract: an optional seek map, a position lookup from extractor input, and a position
 * setter.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.io.IOException;

interface Seeker {
    @Nullable
    TimedSnapshotSource createSeekMap();

    long getPositionFor(ExtractorInput extractorInput) throws IOException;

    void setPosition(long canned);
}
