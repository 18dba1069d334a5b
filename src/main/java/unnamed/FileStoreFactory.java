/*
 * On each get call, pulls a File, a FileLoader2 and an ActionTracer from its three providers. It
 * returns what the loader's load gives for that file, an empty byte array and a TracingListener
 * wrapping the tracer.
 */
package unnamed;

import java.io.File;

public final class FileStoreFactory implements Provider2 {
    private final Provider4 fileProvider;
    private final Provider4 storeProvider;
    private final Provider4 callbackProvider;

    private FileStoreFactory(Provider4 fileProvider, Provider4 storeProvider, Provider4 callbackProvider) {
        this.fileProvider = fileProvider;
        this.storeProvider = storeProvider;
        this.callbackProvider = callbackProvider;
    }

    public static FileStoreFactory create(Provider4 fileProvider, Provider4 storeProvider, Provider4 callbackProvider) {
        return new FileStoreFactory(fileProvider, storeProvider, callbackProvider);
    }

    @Override
    public final Object get() {
        // Each provider's result is cast, and a value of the wrong type throws ClassCastException.
        File file = (File) this.fileProvider.get();
        FileLoader2 fileLoader = (FileLoader2) this.storeProvider.get();
        ActionTracer tracer = (ActionTracer) this.callbackProvider.get();

        // A fresh empty array is passed on every call.
        return fileLoader.load(file, new byte[0], new TracingListener(tracer));
    }
}
