/*
 * Provider that, on every get, resolves a File, a FileLoader2 and an ActionTracer from three
 * providers and returns the result of FileLoader2.load. The tracer is wrapped in an
 * ActionTracerAdapter, and a new empty byte array is passed as the second argument. Nothing is
 * cached between calls.
 */
package unnamed;

import java.io.File;

public final class FileLoaderProvider2 implements Provider2 {
    private final Provider4 fileProvider;
    private final Provider4 loaderProvider;
    private final Provider4 codecProvider;

    private FileLoaderProvider2(final Provider4 fileProvider,
                                final Provider4 loaderProvider,
                                final Provider4 codecProvider) {
        super();
        this.fileProvider = fileProvider;
        this.loaderProvider = loaderProvider;
        this.codecProvider = codecProvider;
    }

    /**
     * The arguments map in order to the file, loader and tracer providers.
     */
    public static FileLoaderProvider2 create(final Provider4 provider4,
                                             final Provider4 provider5,
                                             final Provider4 provider6) {
        final FileLoaderProvider2 fileLoaderProvider2 = new FileLoaderProvider2(provider4,
                provider5, provider6);
        return fileLoaderProvider2;
    }

    @Override
    public final Object get() {
        final File file = (File) this.fileProvider.get();
        final FileLoader2 fileLoader2 = (FileLoader2) this.loaderProvider.get();
        final ActionTracer delegateLogger = (ActionTracer) this.codecProvider.get();
        final byte[] encoded = new byte[0];
        final ActionTracerAdapter delegateLogger2 = new ActionTracerAdapter(delegateLogger);
        return fileLoader2.load(file, encoded, delegateLogger2);
    }
}
