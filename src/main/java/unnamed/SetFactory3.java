/*
 * Provider that, on each get, reads a Set from its provider cast to SetProvider6 and wraps it in a
 * new AdRenderer.
 */
package unnamed;

import java.util.Set;

public final class SetFactory3 implements Provider2 {
    private final Provider4 provider;

    private SetFactory3(Provider4 provider4) {
        this.provider = provider4;
    }

    public static SetFactory3 create(Provider4 provider4) {
        return new SetFactory3(provider4);
    }

    @Override
    public final Object get() {
        Set set = ((SetProvider6) this.provider).get();
        return new AdRenderer(set);
    }
}
