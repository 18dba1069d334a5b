/*
 * Resolves the path "drgd/pcam.jar.d" under the directory the wrapped provider returns, on every
 * call. It only builds File objects and does not create or check anything on disk.
 */
package unnamed;

import java.io.File;

public final class CachedJarFileProvider implements Provider2 {
  private final Provider4 directoryProvider;

  private CachedJarFileProvider(Provider4 directoryProvider) {
    this.directoryProvider = directoryProvider;
  }

  @Override
  public final Object get() {
    return provideValue();
  }

  public final Object provideValue() {
    return new File(
        new File((File) directoryProvider.provideValue(), "drgd"), "pcam.jar.d");
  }

  public static CachedJarFileProvider create(Provider4 directoryProvider) {
    return new CachedJarFileProvider(directoryProvider);
  }
}
