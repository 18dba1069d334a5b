/*
 * Stateless singleton transformer that returns the value field of a TimePoint.
 */
package unnamed;

final class ValueExtractor implements Transformer3 {
    static final ValueExtractor INSTANCE = new ValueExtractor();

    private ValueExtractor() {
    }

    @Override
    public final Object apply(Object value) {
        // Input that is not a TimePoint throws ClassCastException.
        TimePoint timePoint = (TimePoint) value;
        int i = CryptoDefaults.FLAG_NONE;
        return timePoint.value;
    }
}
