/*
 * ExtractorsProvider whose createExtractors throws a NullPointerException instead of returning
 * extractors.
 */
package unnamed;

final class ExtractorFactoryStub implements ExtractorsProvider {
    public static final int INITIAL_VALUE = 0;

    @Override
    public final Extractor2[] createExtractors() {
        throw null;
    }
}
