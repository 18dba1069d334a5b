/*
 * Provider whose get() draws a file, a loader and a tracer from its three providers on every call.
 * It then returns whatever the loader produces for that file.
 */
package unnamed;

import java.io.File;

public final class FileLoaderFactory implements Provider2 {
    private final Provider4 engineProvider;
    private final Provider4 fileProvider;
    private final Provider4 keyProvider;

    private FileLoaderFactory(Provider4 fileProvider, Provider4 engineProvider, Provider4 keyProvider) {
        this.fileProvider = fileProvider;
        this.engineProvider = engineProvider;
        this.keyProvider = keyProvider;
    }

    public static FileLoaderFactory create(Provider4 fileProvider, Provider4 engineProvider, Provider4 keyProvider) {
        return new FileLoaderFactory(fileProvider, engineProvider, keyProvider);
    }

    @Override
    public final Object get() {
        // These casts fix what each provider must yield: a File, a FileLoader2 and an
        // ActionTracer. Anything else throws ClassCastException.
        File file = (File) this.fileProvider.get();
        FileLoader2 loader = (FileLoader2) this.engineProvider.get();
        ActionTracer tracer = (ActionTracer) this.keyProvider.get();
        // Passes an empty byte array, plus an ErrorMapper built around the tracer and newly
        // created on every get().
        return loader.load(file, new byte[0], new ErrorMapper(tracer));
    }
}
