/*
 * Splits a file into chunks by picking one of two inner strategies by file size, then logs which
 * one ran. A file below the threshold uses the small-file strategy, and a file at or above it uses
 * the large-file one. The chosen strategy's list is returned unchanged.
 */
package unnamed;

import androidx.annotation.OptIn;
import androidx.media3.common.util.UnstableApi;

import com.hihonor.hm.filetransferapi.blockstrategy.ChunkStrategyType;

import java.util.List;

@OptIn(markerClass = UnstableApi.class)
public class HybridChunkStrategy implements ChunkStrategy {
    private final long threshold;
    private final ChunkStrategy smallFileStrategy;
    private final ChunkStrategy largeFileStrategy;

    public HybridChunkStrategy(long threshold, ChunkStrategy smallFileStrategy, ChunkStrategy largeFileStrategy) {
        // A zero or negative threshold becomes 10485760 (10 × 1024 × 1024), so the
        // positive-threshold check in validate cannot fail afterwards.
        this.threshold = threshold <= 0 ? 10485760 : threshold;
        this.smallFileStrategy = smallFileStrategy;
        this.largeFileStrategy = largeFileStrategy;
        // After the default is applied, validate can only reject a null inner strategy, and it
        // then throws IllegalArgumentException out of the constructor.
        validate();
    }

    @Override // unnamed.ChunkStrategy
    public List<Chunk> calculateChunks(long fileSize) {
        ChunkStrategy strategy;
        // With the default threshold, a file size of 10485759 goes to the small-file strategy and
        // a size of 10485760 goes to the large-file strategy.
        if (fileSize < this.threshold) {
            strategy = this.smallFileStrategy;
        } else {
            strategy = this.largeFileStrategy;
        }
        List<Chunk> chunks = strategy.calculateChunks(fileSize);
        // The %,d pattern groups digits, so 10485760 logs as 10,485,760 in locales that use comma
        // separators.
        DownloadFileLog.d("HybridChunkStrategy", String.format("Hybrid: fileSize=%,d, using=%s", Long.valueOf(fileSize), strategy.getStrategyType()));
        return chunks;
    }

    @Override // unnamed.ChunkStrategy
    public ChunkStrategyType getStrategyType() {
        return ChunkStrategyType.HYBRID;
    }

    @Override // unnamed.ChunkStrategy
    public void validate() {
        if (this.threshold <= 0) {
            throw new IllegalArgumentException("Threshold must be positive");
        }
        if (this.smallFileStrategy == null || this.largeFileStrategy == null) {
            throw new IllegalArgumentException("SmallFileStrategy and LargeFileStrategy cannot be null");
        }
    }
}
