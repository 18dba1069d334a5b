/*
 * Callback that decides, file by file, whether a File is excluded.
 */
package unnamed;

import java.io.File;

public interface FileExcludeFilter {
    boolean isExcluded(File file);
}
