/*
 * Abstract base that keeps the File given at construction; subclasses supply an asynchronous load
 * and a processing step, each returning a ListenableFuture.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;

public abstract class FileLoader {
    protected final File file;

    public FileLoader(File directory) {
        this.file = directory;
    }

    public final File getFile() {
        return this.file;
    }

    public abstract ListenableFuture loadAsync();

    public abstract ListenableFuture process(Object info);
}
