/*
 * Builds a File path three directory levels below a base directory that an injected provider
 * supplies again on each get() call.
 */
package unnamed;

import java.io.File;

public final class CacheDirFactory implements Provider2 {
    private final Provider4 directorySupplier;

    private CacheDirFactory(Provider4 directory) {
        this.directorySupplier = directory;
    }
    public static CacheDirFactory create(Provider4 directory) {
        return new CacheDirFactory(directory);
    }

    @Override
    public final Object get() {
        File baseDir = (File) this.directorySupplier.get();
        File drgdDir = new File(baseDir, "drgd");
        File vDir = new File(drgdDir, "v");
        // Only a path object is built here; nothing is created on disk.
        return new File(vDir, "pcopt");
    }
}
