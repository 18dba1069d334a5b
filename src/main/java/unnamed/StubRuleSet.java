/*
 * An ExtractorSource with a zero DEFAULT_FLAGS whose createExtractors throws NullPointerException
 * and returns no extractors.
 */
package unnamed;

final class StubRuleSet implements ExtractorSource {
    public static final int DEFAULT_FLAGS = 0;

    StubRuleSet() {
    }

    @Override // unnamed.ExtractorSource
    public final Extractor2[] createExtractors() {
        throw null;
    }
}
