/*
 * Extractor provider that also holds a public zero constant, DEFAULT_VALUE.
 */
package unnamed;

final class EmptyArrayProvider implements ExtractorsProvider {
   public static final int DEFAULT_VALUE = 0;

   @Override
   public final Extractor2[] createExtractors() {
      throw null;
   }
}
