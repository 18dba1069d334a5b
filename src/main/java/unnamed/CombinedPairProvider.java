/*
 * On every get, asks both wrapped providers for a value and combines them into a new ActionTracer.
 * The first value must be a PrimitiveHolder and the second an ErrorLogger2, or the casts throw
 * ClassCastException.
 */
package unnamed;

public final class CombinedPairProvider implements Provider2 {
    private final Provider4 firstProvider;
    private final Provider4 secondProvider;

    private CombinedPairProvider(Provider4 provider1, Provider4 provider2) {
        this.firstProvider = provider1;
        this.secondProvider = provider2;
    }

    public static CombinedPairProvider of(Provider4 provider1, Provider4 provider2) {
        return new CombinedPairProvider(provider1, provider2);
    }

    @Override
    public final Object get() {
        return new ActionTracer((PrimitiveHolder) this.firstProvider.get(), (ErrorLogger2) this.secondProvider.get());
    }
}
