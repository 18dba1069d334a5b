/*
 * Provider2 that, on each get, builds a Set from the ModuleSet of the stored provider and the
 * current ModuleDefaults, and rejects a null result.
 */
package unnamed;

import java.util.Set;

public final class SetFactory6 implements Provider2 {
           private final Provider4 provider;

    private SetFactory6(
                    final SetWrappers setWrappers, final Provider4 provider, final Provider4 provider2) {
        this.provider = provider;
    }

        public static SetFactory6 create(
                    final SetWrappers setWrappers, final Provider4 provider, final Provider4 provider2) {
        return new SetFactory6(setWrappers, provider, provider2);
    }

    @Override
    public final Object get() {
        // A fresh set is built on every call and nothing is cached.
        Set set = SetWrappers.buildSet((ModuleSet) this.provider.get(), ModuleDefaults.current());
        NullChecks.checkNotNull(set);
        return set;
    }
}
