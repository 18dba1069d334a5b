/*
 * Implements ExtractorsProvider and declares a DEFAULT_FLAGS constant of zero.
 */
package unnamed;

final class FileImportBridge implements ExtractorsProvider {
  public static final int DEFAULT_FLAGS = 0;

  @Override
  public final Extractor2[] createExtractors() {
    throw null;
  }
}
