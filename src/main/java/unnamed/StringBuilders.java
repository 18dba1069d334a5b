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
        // Creation is left entirely to KindDispatcher, which receives the anchor unchanged.
        return KindDispatcher.newBuilder(anchor);
    }
}
