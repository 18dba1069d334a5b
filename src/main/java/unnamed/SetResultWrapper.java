/*
 * Provider that, on every get, reads a new set from its source and wraps it in a new
 * AdEventDispatcher; the source must be a SetProvider6.
 */
package unnamed;

import java.util.Set;

public final class SetResultWrapper implements Provider2 {
    private final Provider4 source;

    private SetResultWrapper(Provider4 source) {
        this.source = source;
    }

    public static SetResultWrapper wrap(Provider4 source) {
        return new SetResultWrapper(source);
    }

    @Override
    public final AdEventDispatcher get() {
        Set set = ((SetProvider6) this.source).get();
        return new AdEventDispatcher(set);
    }
}
