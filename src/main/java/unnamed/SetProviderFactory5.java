/*
 * Each get call asks the provider, cast to SetFactory, for its set and returns a new SetWrapper
 * around it; instances come only from create.
 */
package unnamed;

import java.util.Set;

/**
 * Wraps the set supplied by the given provider.
 */
public final class SetProviderFactory5 implements Supplier2
{

    private final Provider4 provider;

    private SetProviderFactory5(Provider4 provider)
    {
        this.provider = provider;
    }

    public static SetProviderFactory5 create(Provider4 provider)
    {
        return new SetProviderFactory5(provider);
    }

    @Override
    public final Object get()
    {
        Set set = ((SetFactory) this.provider).get();
        return new SetWrapper(set);
    }

}
