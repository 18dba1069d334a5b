/*
 * Maps a File, received as an untyped Object, to its last-modified time; any non-File input fails
 * the cast.
 */
package unnamed;

import java.io.File;
import java.util.function.ToLongFunction;

public final class FileLastModifiedFunction implements ToLongFunction {
    @Override // java.util.function.ToLongFunction
    public final long applyAsLong(Object file) {
        return ((File) file).lastModified();
    }
}
