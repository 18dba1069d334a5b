/*
 * Provides four named constants: TINK, CRUNCHY, LEGACY and NO_PREFIX. The constructor is private,
 * so no other instances exist and identity comparison works; toString returns the name.
 */
package unnamed;

public final class OutputPrefixType4 {
    public static final OutputPrefixType4 TINK = new OutputPrefixType4("TINK");
    public static final OutputPrefixType4 CRUNCHY = new OutputPrefixType4("CRUNCHY");
    public static final OutputPrefixType4 LEGACY = new OutputPrefixType4("LEGACY");
    public static final OutputPrefixType4 NO_PREFIX = new OutputPrefixType4("NO_PREFIX");
    private final String name;

    private OutputPrefixType4(String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
