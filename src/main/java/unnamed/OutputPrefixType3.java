/*
 * Three named constants, compared by identity since the constructor is private; toString returns
 * the name given at creation.
 */
package unnamed;

public final class OutputPrefixType3 {
    public static final OutputPrefixType3 TINK = new OutputPrefixType3("TINK");
    public static final OutputPrefixType3 CRUNCHY = new OutputPrefixType3("CRUNCHY");
    public static final OutputPrefixType3 NO_PREFIX = new OutputPrefixType3("NO_PREFIX");
    private final String name;

    private OutputPrefixType3(String name2) {
        this.name = name2;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
