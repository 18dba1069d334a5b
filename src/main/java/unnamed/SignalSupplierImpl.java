/*
 * Provider whose get builds a new FlagsPersister each call from the wrapped provider's value, cast
 * to SignalSource, so nothing is cached.
 */
package unnamed;

public final class SignalSupplierImpl implements Provider2 {
    private final Provider4 provider;

    private SignalSupplierImpl(Provider4 provider4) {
        this.provider = provider4;
    }

    public static SignalSupplierImpl create(Provider4 provider4) {
        return new SignalSupplierImpl(provider4);
    }

    @Override
    public final FlagsPersister get() {
        return new FlagsPersister(((SignalSource) this.provider).get());
    }
}
