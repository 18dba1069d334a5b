/*
 * Provider of a one-element set. get() resolves a ConfigValue from the second provider and wraps
 * it with DirectExecutor.INSTANCE in a BindingElement.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

/**
 * Provides a singleton set holding a {@link BindingElement}.
 */
public final class SingletonSetFactory2 implements Provider2 {
    private final ComponentContext firstProvider;
    private final Provider4 secondProvider;

    private SingletonSetFactory2(ComponentContext provider, Provider4 provider2) {
        this.firstProvider = provider;
        this.secondProvider = provider2;
    }

    @Override
    public final Set<BindingElement> get() {
        // The value is resolved again on every get call.
        ConfigValue configValue = (ConfigValue) secondProvider.get();
        return provideSingletonSet(this.firstProvider, configValue);
    }

    /**
     * contextProvider is not read. Collections.singleton returns an immutable set, so callers
     * cannot add more elements.
     */
    public static Set<BindingElement> provideSingletonSet(ComponentContext contextProvider, ConfigValue settingsProvider) {
        Set<BindingElement> set = Collections.singleton(new BindingElement(settingsProvider, DirectExecutor.INSTANCE));
        // Checked as non-null by Preconditions4 before it is returned.
        Preconditions4.checkNotNullReturn(set);
        return set;
    }

    public static SingletonSetFactory2 create(ComponentContext provider, Provider4 provider2) {
        return new SingletonSetFactory2(provider, provider2);
    }
}
