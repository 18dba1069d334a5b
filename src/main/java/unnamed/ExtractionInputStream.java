package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * A {@link java.io.InputStream} extension that also allows the current {@link LocalFileHeader}
 * to be set in order to perform extraction.
 */
public abstract class ExtractionInputStream extends InputStream {

    /**
     * Allows setting of the {@link LocalFileHeader} of a file to prepare for extraction.
     *
     * @param localFileHeader the {@link LocalFileHeader} of the file to be read
     */
    public abstract void prepareExtractionForFileHeader(LocalFileHeader localFileHeader) throws IOException;
}
