package unnamed;

/** A builder begun with the given text. */
public final class StringBuilderFactory {
    private StringBuilderFactory() {
    }

    public static StringBuilder create(String start) {
        return new StringBuilder(String.valueOf(start));
    }
}
