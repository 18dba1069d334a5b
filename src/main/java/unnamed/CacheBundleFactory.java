/*
 * Provider that builds a new FileBackedStore from nine injected providers each time get is called.
 * The create factory and the constructor store the providers unchanged. get resolves them in a
 * fixed order: it calls get directly for the four file loaders, the directory, the executor
 * service and the tracer, and passes the other two through BindingProvider.lazy as Supplier2
 * values without calling get on them here.
 */
package unnamed;

import java.io.File;
import java.util.concurrent.ExecutorService;

public final class CacheBundleFactory implements Provider2 {
    private final Provider4 firstLoaderProvider;
    private final Provider4 secondLoaderProvider;
    private final Provider4 firstLazyProvider;
    private final Provider4 thirdLoaderProvider;
    private final Provider4 fourthLoaderProvider;
    private final Provider4 secondLazyProvider;
    private final Provider4 directoryProvider;
    private final Provider4 executorServiceProvider;
    private final Provider4 tracerProvider;

    /**
     * Order matters here. The nine providers map by position to the FileBackedStore constructor
     * arguments in get, so reordering them here or in create changes which dependency lands in
     * which slot.
     */
    private CacheBundleFactory(Provider4 provider, Provider4 provider2, Provider4 provider3, Provider4 provider4, Provider4 provider5, Provider4 provider6, Provider4 provider7, Provider4 provider8, Provider4 provider9) {
        this.firstLoaderProvider = provider;
        this.secondLoaderProvider = provider2;
        this.firstLazyProvider = provider3;
        this.thirdLoaderProvider = provider4;
        this.fourthLoaderProvider = provider5;
        this.secondLazyProvider = provider6;
        this.directoryProvider = provider7;
        this.executorServiceProvider = provider8;
        this.tracerProvider = provider9;
    }

    public static CacheBundleFactory create(Provider4 provider, Provider4 provider2, Provider4 provider3, Provider4 provider4, Provider4 provider5, Provider4 provider6, Provider4 provider7, Provider4 provider8, Provider4 provider9) {
        return new CacheBundleFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9);
    }

    @Override
    public final Object get() {
        // The casts are not checked at compile time, so a provider that yields the wrong type
        // fails at this point with ClassCastException.
        FileLoader fileLoader = (FileLoader) this.firstLoaderProvider.get();
        FileLoader fileLoader2 = (FileLoader) this.secondLoaderProvider.get();
        // get is not called on this provider here. It is handed to BindingProvider.lazy, and the
        // store receives the resulting Supplier2.
        Supplier2 lazy = BindingProvider.lazy(this.firstLazyProvider);
        FileLoader fileLoader3 = (FileLoader) this.thirdLoaderProvider.get();
        FileLoader fileLoader4 = (FileLoader) this.fourthLoaderProvider.get();
        Supplier2 lazy2 = BindingProvider.lazy(this.secondLazyProvider);
        File file = (File) this.directoryProvider.get();
        ExecutorService executorService = (ExecutorService) this.executorServiceProvider.get();
        ActionTracer actionTracer = (ActionTracer) this.tracerProvider.get();
        return new FileBackedStore(fileLoader, fileLoader2, lazy, fileLoader3, fileLoader4, lazy2, file, executorService, actionTracer);
    }
}
