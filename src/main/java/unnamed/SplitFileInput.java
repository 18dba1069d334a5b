/*
 * Reports the current split counter and file pointer of a split-file reader.
 */
package unnamed;

import java.io.IOException;

public interface SplitFileInput {
    int getCurrentSplitFileCounter();

    long getFilePointer() throws IOException;
}
