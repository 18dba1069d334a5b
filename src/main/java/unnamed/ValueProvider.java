/*
 * Provider whose get returns a new ProvidedValue on each call; getInstance returns a shared holder
 * instance.
 */
package unnamed;

public final class ValueProvider implements Provider2 {
    public static ValueProvider getInstance() {
        return ValueProviderHolder.INSTANCE;
    }

    @Override
    public final Object get() {
        return new ProvidedValue();
    }
}
