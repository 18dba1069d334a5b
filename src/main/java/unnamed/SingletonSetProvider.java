/*
 * Provider whose get() reads a ConfigValue from the wrapped provider and returns a new one-element
 * set of a BindingElement pairing it with the direct executor; create() is the only way to build
 * it, and componentContext is not kept.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class SingletonSetProvider implements Provider2 {
    private final Provider4 provider;

    private SingletonSetProvider(ComponentContext componentContext, Provider4 provider) {
        this.provider = provider;
    }

    public static SingletonSetProvider create(ComponentContext componentContext, Provider4 provider) {
        return new SingletonSetProvider(componentContext, provider);
    }

    @Override // unnamed.Provider4
    public final Object get() {
        ConfigValue configValue = (ConfigValue) this.provider.get();
        Set set = Collections.singleton(new BindingElement(configValue, DirectExecutor.INSTANCE));
        ProviderPreconditions.checkNotNull(set);
        return set;
    }
}
