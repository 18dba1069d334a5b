package unnamed;

import java.io.IOException;

/**
 * Interface for creating seek positions from extractor input.
 */
public interface ResourceCreator {
    /**
     * Create a seek position from the given input at the specified position.
     * @param input The extractor input to read from
     * @param position The position to start reading from
     * @return The created seek position
     * @throws IOException if creation fails
     */
    SeekPosition create(ExtractorInput input, long position) throws IOException;

    /**
     * Default implementation does nothing.
     */
    default void release() {}
}
