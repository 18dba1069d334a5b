/*
 * Provider that builds a new DelegateLoader on each get(), wrapping whatever the held Provider4
 * supplies.
 */
package unnamed;

public final class LoaderFactory2 implements Provider2 {
    private final Provider4 provider;

    private LoaderFactory2(Provider4 provider) {
        this.provider = provider;
    }

    public static LoaderFactory2 create(Provider4 provider) {
        return new LoaderFactory2(provider);
    }

    @Override
    public final DelegateLoader get() {
        // No loader is cached, so every call gets a fresh one; the cast fails if the provider
        // yields something other than a Delegate.
        return new DelegateLoader((Delegate) this.provider.provide());
    }
}
