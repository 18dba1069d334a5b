/*
 * On each get(), takes a ServiceWrapper from the injected supplier and returns its component's
 * result. The result is first passed through Preconditions4.checkNotNullReturn. The context module
 * given to create is not stored.
 */
package unnamed;

public final class RraProvider implements Provider2 {
    private final Provider4 isaSupplier;

    private RraProvider(ContextModule contextModule, Provider4 provider4) {
        this.isaSupplier = provider4;
    }

    public static RraProvider create(ContextModule contextModule, Provider4 provider4) {
        return new RraProvider(contextModule, provider4);
    }

    @Override
    public final Object get() {
        Result2 result = ((ServiceWrapper) this.isaSupplier.get()).getComponent().getResult();
        Preconditions4.checkNotNullReturn(result);
        return result;
    }
}
