/*
 * On every get, wraps the set produced by its source in an UnmodifiableSet. The source must be a
 * SetProvider6, or the cast fails.
 */
package unnamed;

import java.util.Set;

public final class SetProviderFactory2 implements Provider2 {
    private final Provider4 setSource;

    private SetProviderFactory2(Provider4 setSource) {
        this.setSource = setSource;
    }

    public static SetProviderFactory2 create(Provider4 setSource) {
        return new SetProviderFactory2(setSource);
    }

    @Override
    public final Object get() {
        Set set = ((SetProvider6) this.setSource).get();
        return new UnmodifiableSet(set);
    }
}
