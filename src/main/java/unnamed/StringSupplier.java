/*
 * On each get call, wraps the delegate's value, cast to String, in a new KeyedFutureSupplier.
 */
package unnamed;

public final class StringSupplier implements Provider2 {
    private final Provider4 delegate;

    private StringSupplier(Provider4 provider4) {
        this.delegate = provider4;
    }

    public static StringSupplier create(Provider4 provider4) {
        return new StringSupplier(provider4);
    }

    @Override
    public final Object get() {
        // A non-String value throws ClassCastException here, while null passes through the cast.
        return new KeyedFutureSupplier((String)delegate.get());
    }
}
