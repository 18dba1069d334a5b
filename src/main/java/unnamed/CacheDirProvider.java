/*
 * Provider that builds the path base/drgd/pcbc from the File returned by the wrapped provider on
 * each get. It only creates a File object and does not create any directories.
 */
package unnamed;

import java.io.File;

public final class CacheDirProvider implements Provider2 {
    private final Provider4 baseDirProvider;

    private CacheDirProvider(final Provider4 baseDirProvider) {
        this.baseDirProvider = baseDirProvider;
    }

    public static CacheDirProvider create(final Provider4 provider4) {
        return new CacheDirProvider(provider4);
    }

    @Override
    public final Object get() {
        File baseDirProvider = (File) this.baseDirProvider.get();
        final File file = new File(baseDirProvider, "drgd");
        baseDirProvider = new File(file, "pcbc");
        return baseDirProvider;
    }
}
