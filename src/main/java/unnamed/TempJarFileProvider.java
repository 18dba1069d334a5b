/*
 * Provider that joins the File from contextProvider with the fixed subpath drgd/pcam.jar.tmp. For
 * a base of /data/x, get() returns /data/x/drgd/pcam.jar.tmp. It only builds File objects and
 * creates nothing on disk.
 */
package unnamed;

import java.io.File;

public final class TempJarFileProvider implements Provider2 {
    private final Provider4 contextProvider;

    private TempJarFileProvider(Provider4 contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static TempJarFileProvider create(Provider4 contextProvider) {
        return new TempJarFileProvider(contextProvider);
    }

    @Override
    public final Object get() {
        // The cast requires contextProvider to yield a File, otherwise get() throws
        // ClassCastException.
        File contextDir = (File) contextProvider.get();
        File tempDir = new File(contextDir, "drgd");
        return new File(tempDir, "pcam.jar.tmp");
    }
}
