/*
 * Yields the File "pcam.jar" inside an "ocs" subdirectory of the directory from the given
 * provider. A new File object is built on each call, and nothing on disk is touched.
 */
package unnamed;

import java.io.File;

public final class PcamJarFileProvider implements Provider2 {
    private final Provider4 contextProvider;

    private PcamJarFileProvider(Provider4 provider4) {
        this.contextProvider = provider4;
    }

    public static PcamJarFileProvider create(Provider4 provider4) {
        return new PcamJarFileProvider(provider4);
    }

    @Override
    public final Object get() {
        return new File(new File((File) this.contextProvider.get(), "ocs"), "pcam.jar");
    }
}
