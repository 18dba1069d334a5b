/*
 * On each get, pulls a File, a FileLoader2 and an ActionTracer from three providers, then asks the
 * loader to load that file with the value of zo.zzg() and a FailureLoggingTransformer. No result
 * is kept, so each call loads again.
 */
package unnamed;

import java.io.File;

public final class FileStoreProvider implements Provider2 {
    private final Provider4 fileProvider;
    private final Provider4 storeProvider;
    private final Provider4 configProvider;

    private FileStoreProvider(Provider4 fileProvider, Provider4 storeProvider,
            Provider4 configProvider) {
        this.fileProvider = fileProvider;
        this.storeProvider = storeProvider;
        this.configProvider = configProvider;
    }

    public static FileStoreProvider create(Provider4 fileProvider, Provider4 storeProvider,
            Provider4 configProvider) {
        return new FileStoreProvider(fileProvider, storeProvider, configProvider);
    }

    @Override
    public final Object get() {
        // Each provider result is cast to its expected type; a wrong type throws
        // ClassCastException before load runs.
        File file = (File) fileProvider.get();
        FileLoader2 fileLoader = (FileLoader2) storeProvider.get();
        ActionTracer actionTracer = (ActionTracer) configProvider.get();
        // The loader gets a FailureLoggingTransformer built from the tracer.
        return fileLoader.load(file, com.google.android.gms.internal.ads.zo.zzg(), new FailureLoggingTransformer(actionTracer));
    }
}
