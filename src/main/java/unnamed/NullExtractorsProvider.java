/*
 * Extractors provider whose createExtractors always throws NullPointerException rather than
 * returning extractors.
 */
package unnamed;

final class NullExtractorsProvider implements ExtractorsProvider {
    public static final int DEFAULT_FLAGS = 0;

    @Override
    public final Extractor2[] createExtractors() {
        throw null;
    }
}
