package unnamed;

/**
 * Provides {@link StringBuilder} instances
 *
 */
public final class StringBuilders {

    /**
     * newStringBuilder
     *
     * @param anchor anchorString
     * @return StringBuilder
     */
    public static StringBuilder create(String anchor) {
        // Creation is left entirely to StringBuilderHelper, which receives the anchor unchanged.
        return StringBuilderHelper.newBuilder(anchor);
    }
}
