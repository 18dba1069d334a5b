/*
 * Stateless singleton Transformer3 that formats a ValueKey as "tag: value"; for example, tag "id"
 * and value "42" give "id: 42".
 */
package unnamed;

final class PairToStringFunction implements Transformer3 {
    static final PairToStringFunction INSTANCE;

    private PairToStringFunction() {
    }

    static {
        PairToStringFunction pairToStringFunction = new PairToStringFunction();
        INSTANCE = pairToStringFunction;
    }

    @Override
    public final Object apply(Object obj) {
        ValueKey valueKey = (ValueKey) obj;
        int flags = Format2.FLAGS;
        String tag = valueKey.tag;
        String value = valueKey.value;
        // The capacity is the length of tag plus two plus the length of value. String.valueOf
        // counts a null field as the four characters of "null", and append writes that same text,
        // so a missing value gives "tag: null".
        StringBuilder sb = new StringBuilder(String.valueOf(tag).length() + 2 + String.valueOf(value).length());
        sb.append(tag);
        sb.append(": ");
        sb.append(value);
        return sb.toString();
    }
}
