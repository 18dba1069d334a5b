/*
 * Splits a file length into consecutive inclusive byte ranges of chunkSize bytes, with the last
 * one possibly shorter. Each range gets its own temp file path under baseDir, named by the prefix
 * and the chunk index.
 */
package unnamed;

import androidx.annotation.OptIn;
import androidx.media3.common.util.UnstableApi;

import com.hihonor.hm.filetransferapi.blockstrategy.ChunkStrategyType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@OptIn(markerClass = UnstableApi.class)
public class FixedSizeChunkStrategy implements ChunkStrategy {

    private final long chunkSize;

    private final String baseDir;

    private final String fileNamePrefix;


    public FixedSizeChunkStrategy(long chunkSize, int maxChunks, String baseDir, String fileNamePrefix) {

        // A non-positive size falls back to 2 MiB, so validate cannot fail when the constructor
        // calls it.
        this.chunkSize = chunkSize <= 0 ? 2 * 1024 * 1024 : chunkSize;
        this.baseDir = baseDir;
        this.fileNamePrefix = fileNamePrefix;
        validate();
    }

    @Override
    public List<Chunk> calculateChunks(long fileSize) {
        List<Chunk> chunks = new ArrayList<>();

        // A zero or negative length yields an empty list that is still modifiable.
        if (fileSize <= 0) {
            return chunks;
        }

        long currentStart = 0;
        int index = 0;

        while (currentStart < fileSize) {
            // Example: a 5 MiB file with 2 MiB chunks gives the ranges 0–2097151, 2097152–4194303
            // and 4194304–5242879; the last end is clamped to fileSize - 1.
            long currentEnd = Math.min(currentStart + chunkSize - 1, fileSize - 1);
            String tempFilePath =
                    baseDir + File.separator + fileNamePrefix + "_fixed_chunk_" + index + ".tmp";

            chunks.add(new Chunk(index, currentStart, currentEnd, tempFilePath));

            currentStart = currentEnd + 1;
            index++;
        }

        return Collections.unmodifiableList(chunks);
    }

    @Override
    public ChunkStrategyType getStrategyType() {
        return ChunkStrategyType.FIXED_SIZE;
    }

    @Override
    public void validate() {
        if (chunkSize <= 0) {
            throw new IllegalArgumentException("Chunk size must be positive");
        }
    }

}
