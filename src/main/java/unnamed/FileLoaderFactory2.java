/*
 * Provider that, on each get, takes a File, a FileLoader2 and an ActionTracer from its three
 * providers and returns what the loader produces for that file with an empty byte array and a
 * TracerCallback wrapping the tracer; instances come only from create.
 */
package unnamed;

import java.io.File;

public final class FileLoaderFactory2 implements Provider2 {
  private final Provider4 fileProvider;
  private final Provider4 loaderProvider;
  private final Provider4 streamProvider;

  private FileLoaderFactory2(
      Provider4 fileProvider,
      Provider4 loaderProvider,
      Provider4 streamProvider) {
    this.fileProvider = fileProvider;
    this.loaderProvider = loaderProvider;
    this.streamProvider = streamProvider;
  }

  @Override
  public final Object get() {
    File file = (File) fileProvider.get();
    FileLoader2 loader = (FileLoader2) loaderProvider.get();
    ActionTracer tracer = (ActionTracer) streamProvider.get();
    return loader.load(file, new byte[0], new TracerCallback(tracer));
  }

  public static FileLoaderFactory2 create(Provider4 fileProvider,
      Provider4 loaderProvider,
      Provider4 streamProvider) {
    return new FileLoaderFactory2(fileProvider, loaderProvider, streamProvider);
  }
}
