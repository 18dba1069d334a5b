/*
 * Each get() casts the wrapped provider to SetProvider6, fetches its Set and returns that Set
 * inside a new SetWrapper.
 */
package unnamed;

import java.util.Set;

public final class SetSupplier implements Provider2  {
    private final Provider4 provider;

    private SetSupplier(Provider4 provider2) {
        this.provider = provider2;
    }

    public static SetSupplier of(Provider4 provider2) {
        return new SetSupplier(provider2);
    }

    @Override
    public final Object get() {
        Set set = ((SetProvider6)this.provider).get();
        return new SetWrapper(set);
    }
}
