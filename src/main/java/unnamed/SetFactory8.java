/*
 * Provider whose get reads a ModuleSet from the stored provider and wraps it with
 * SetWrappers.wrapNinth, using DefaultProvider.getCheckedValue(). It then checks the wrapped set
 * is non-null and returns it.
 */
package unnamed;

import java.util.Set;

public final class SetFactory8 implements Provider2 {
    private final Provider4 provider;

    private SetFactory8(SetWrappers wrappers, Provider4 provider, Provider4 provider3) {
        this.provider = provider;
    }

    public static SetFactory8 create(SetWrappers wrappers, Provider4 provider, Provider4 provider3) {
        return new SetFactory8(wrappers, provider, provider3);
    }

    @Override  // unnamed.Provider2
    public final Object get() {
        Set set = SetWrappers.wrapNinth((ModuleSet)this.provider.get(), DefaultProvider.getCheckedValue());
        Preconditions4.checkNotNullReturn(set);
        return set;
    }
}
