/*
 * Factory whose get asks its delegate for a DataSource4 on every call and wraps it, with
 * ExecutorHolder.DIRECT, in a new BindingElement.
 */
package unnamed;

public final class SessionProvider5 implements Provider2 {
    private final Provider4 delegate;

    private SessionProvider5(final ProviderModule module, final Provider4 delegate) {
        this.delegate = delegate;
    }

    public static SessionProvider5 create(final ProviderModule providerModule, final Provider4 provider4) {
        return new SessionProvider5(providerModule, provider4);
    }

    @Override
    public final Object get() {
        // Throws ClassCastException if the delegate yields anything other than a DataSource4.
        DataSource4 source = (DataSource4) this.delegate.get();
        return new BindingElement(source, ExecutorHolder.DIRECT);
    }
}
