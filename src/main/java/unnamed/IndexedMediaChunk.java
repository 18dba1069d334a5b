/*
 * Base class for media chunks that carry a position in a chunk sequence. The superclass receives a
 * fixed data type of 1 along with the timing, and subclasses supply loading, cancellation and
 * completion reporting.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.Format;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;

import java.io.IOException;

@UnstableApi
public abstract class IndexedMediaChunk extends LoadableChunk {
    public final long chunkIndex;

    public IndexedMediaChunk(DataSource dataSource, DataSpec dataSpec, Format trackFormat, int trackSelectionReason, @Nullable Object trackSelectionData, long startTimeUs, long endTimeUs, long chunkIndex) {
        super(dataSource, dataSpec, 1, trackFormat, trackSelectionReason, trackSelectionData, startTimeUs, endTimeUs);
        // trackFormat is checked only after the superclass constructor has already received it.
        Checks.checkNotNull(trackFormat);
        this.chunkIndex = chunkIndex;
    }

    /**
     * An index of -1 marks an unknown position and stays -1. Any other index gives the next one
     * up, e.g. 7 gives 8.
     */
    public long getNextChunkIndex() {
        long j = this.chunkIndex;
        return j != -1 ? j + 1 : -1L;
    }

    public abstract boolean isLoadCompleted();

    @Override // unnamed.LoadableChunk
    public abstract void cancelLoad();

    @Override // unnamed.LoadableChunk
    public abstract void load() throws IOException;
}
