/*
 * Creates a new ImpressionTracker on every get, built from the Context of the first provider, a
 * fresh empty HashSet and the config of the second provider.
 */
package unnamed;

import android.content.Context;

import java.util.HashSet;

public final class ImpressionTrackerProvider implements Provider2 {
    private final Provider4 configProvider;
    private final Provider4 contextProvider;

    private ImpressionTrackerProvider(Provider4 provider4, Provider4 provider42) {
        this.contextProvider = provider4;
        this.configProvider = provider42;
    }

    public static ImpressionTrackerProvider create(Provider4 provider4, Provider4 provider42) {
        return new ImpressionTrackerProvider(provider4, provider42);
    }

    @Override
    public final Object get() {
        // The second provider must be an AdConfig5Provider or the cast fails. Its getConfig is
        // used instead of get.
        return new ImpressionTracker((Context) this.contextProvider.get(), new HashSet(), ((AdConfig5Provider) this.configProvider).getConfig());
    }
}
