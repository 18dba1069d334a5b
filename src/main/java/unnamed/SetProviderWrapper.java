/*
 * Supplier that, on each get, casts its provider to SetProvider and wraps the freshly fetched
 * value in a new ClientHandle; instances come from of.
 */
package unnamed;

public final class SetProviderWrapper implements Supplier2 {
    private final Provider2 source;

    private SetProviderWrapper(Provider2 provider) {
        this.source = provider;
    }

    public static SetProviderWrapper of(Provider2 provider) {
        return new SetProviderWrapper(provider);
    }

    @Override
    public final Object get() {
        Provider2 provider = this.source;
        return new ClientHandle(((SetProvider) provider).get());
    }
}
