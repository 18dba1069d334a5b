package unnamed;

import com.hihonor.hm.filetransferapi.blockstrategy.ChunkStrategyType;

import java.util.List;

/**
 * File chunk strategy
 *
 */
public interface ChunkStrategy {
    /**
     * Shared log tag. Interface fields are implicitly public static final, so every implementation
     * sees this same constant.
     */
    String TAG = "ChunkStrategy";

    /**
     * Calculate file chunks
     *
     * @param fileSize File size
     * @return List of chunk objects
     */
    List<Chunk> calculateChunks(long fileSize);

    /**
     * Get strategy type
     *
     * @return Strategy type enum
     */
    ChunkStrategyType getStrategyType();

    /**
     * Validate strategy parameters whether they meet the scenario requirements
     */
    void validate();
}
