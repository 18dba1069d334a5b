/*
 * Exposes one shared instance; the constructor discards both arguments, so the instance carries no
 * state.
 */
package unnamed;

public final class LongSentinel {
    private static final LongSentinel INSTANCE = new LongSentinel(-9223372036854775807L, false);

    private LongSentinel(long value, boolean flag) {
    }

    public static LongSentinel getInstance() {
        return INSTANCE;
    }
}
