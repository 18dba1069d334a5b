/*
 * Pair with final fields set once in the constructor. Only the second value is marked nullable, so
 * callers must check getSecond before use.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class ResultPair {
    private final ConfigSnapshot first;
    @Nullable
    private final MediaContentCallback second;

    public ResultPair(ConfigSnapshot first, @Nullable MediaContentCallback second) {
        this.first = first;
        this.second = second;
    }

    public final ConfigSnapshot getFirst() {
        return first;
    }

    @Nullable
    public final MediaContentCallback getSecond() {
        return second;
    }

}
