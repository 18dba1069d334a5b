package unnamed;

/**
 * ExtractorsProvider implementation that also exposes a FLAG_NONE constant of zero.
 */
final class EmptyItemProvider implements ExtractorsProvider {
    public static final int FLAG_NONE = 0;

    @Override
    public final Extractor2[] createExtractors() {
        throw null;
    }
}
