/*
 * Provider2 whose factory takes a ClientHolder but keeps nothing from it, and whose get returns
 * null on every call.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class NullProvider implements Provider2 {
    private NullProvider(ClientHolder clientHolder) {
    }

    public static NullProvider of(ClientHolder clientHolder) {
        return new NullProvider(clientHolder);
    }

    @Override
    @Nullable
    public final Object get() {
        return null;
    }
}
