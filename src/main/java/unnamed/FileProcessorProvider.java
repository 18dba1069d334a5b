/*
 * Provider that, on each get, fetches a File, a FileLoader2 and an ActionTracer from its three
 * providers and returns the result of loading the file with them.
 */
package unnamed;

import java.io.File;

public final class FileProcessorProvider implements Provider2 {
    private final Provider4 fileSupplier;
    private final Provider4 processorSupplier;
    private final Provider4 callbackSupplier;

    private FileProcessorProvider(Provider4 fileProvider, Provider4 processorProvider, Provider4 callbackProvider) {
        fileSupplier = fileProvider;
        processorSupplier = processorProvider;
        callbackSupplier = callbackProvider;
    }

    public static FileProcessorProvider create(Provider4 fileProvider, Provider4 processorProvider, Provider4 callbackProvider) {
        return new FileProcessorProvider(fileProvider, processorProvider, callbackProvider);
    }

    @Override // unnamed.Provider4
    public final Object get() {
        File file = (File) fileSupplier.get();
        FileLoader2 loader = (FileLoader2) processorSupplier.get();
        ActionTracer tracer = (ActionTracer) callbackSupplier.get();
        // An empty array is passed as the load's byte argument, and the tracer is wrapped in
        // ErrorBytesFunction for the callback argument.
        byte[] emptyData = new byte[0];
        return loader.load(file, emptyData, new ErrorBytesFunction(tracer));
    }
}
