/*
 * Singleton provider whose get builds a new ProvidedValue on every call, so callers never share a
 * value.
 */
package unnamed;

public final class ProviderHolder2 implements Provider2 {

    public static ProviderHolder2 getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public final Object get() {
        return new ProvidedValue();
    }
}
