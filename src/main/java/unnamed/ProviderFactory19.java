/*
 * Hands out a shared factory; each get() call builds a new ProvidedInstance.
 */
package unnamed;

public final class ProviderFactory19 implements Provider2 {
    public static ProviderFactory19 getInstance() {
        return DefaultInstanceHolder2.instance;
    }

    @Override
    public final Object get() {
        return new ProvidedInstance();
    }
}
