/*
 * Each get reads a Set from the wrapped provider, which is cast to SetProvider6, and wraps that
 * set in a new AdTracker.
 */
package unnamed;

import java.util.Set;

public final class SetProvider implements Provider2 {
    private final Provider4 provider;

    private SetProvider(Provider4 provider) {
        this.provider = provider;
    }

    public static SetProvider create(Provider4 provider) {
        return new SetProvider(provider);
    }

    @Override
    public final Object get() {
        Set set = ((SetProvider6) this.provider).get();
        return new AdTracker(set);
    }
}
