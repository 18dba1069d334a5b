/*
 * Provider whose target is attached after construction. get() forwards to whatever delegate
 * setDelegate installed.
 */
package unnamed;

public final class DelegateFactory implements Provider2 {
    private Provider4 delegate;

    /**
     * The provider passed in must be a DelegateFactory, and its delegate can be set only once; a
     * second call throws IllegalStateException.
     */
    public static void setDelegate(final Provider4 provider, final Provider4 delegate) {
        DelegateFactory factory = (DelegateFactory) provider;

        if (factory.delegate != null) {
            throw new IllegalStateException();

        } else {
            factory.delegate = delegate;
        }
    }

    @Override
    public final Object get() {
        Provider4 delegate = this.delegate;

        // Calling get before setDelegate has run throws instead of returning null.
        if (delegate == null) {
            throw new IllegalStateException();

        } else {
            return delegate.get();
        }
    }
}
