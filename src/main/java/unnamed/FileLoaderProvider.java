/*
 * Produces a loaded result on demand. It pulls a file, a loader and a tracer from three injected
 * providers, then asks the loader to load that file.
 */
package unnamed;

import java.io.File;

public final class FileLoaderProvider implements Provider2 {
    private final Provider4 fileProvider;
    private final Provider4 loaderProvider;
    private final Provider4 configProvider;

    private FileLoaderProvider(Provider4 fileProvider, Provider4 loaderProvider, Provider4 configProvider) {
        this.fileProvider = fileProvider;
        this.loaderProvider = loaderProvider;
        this.configProvider = configProvider;
    }

    /**
     * This is the only way to build an instance, because the constructor is private. The arguments
     * are stored in the order file, loader, config.
     */
    public static FileLoaderProvider create(Provider4 fileProvider, Provider4 loaderProvider, Provider4 configProvider) {
        return new FileLoaderProvider(fileProvider, loaderProvider, configProvider);
    }

    @Override
    public final Object get() {
        File file = (File) this.fileProvider.get();
        FileLoader2 fileLoader = (FileLoader2) this.loaderProvider.get();
        ActionTracer config = (ActionTracer) this.configProvider.get();
        return fileLoader.load(file, com.google.android.gms.internal.ads.zo.zzg(), new ErrorFallback(config));
    }
}
