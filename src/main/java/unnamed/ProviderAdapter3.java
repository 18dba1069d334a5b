/*
 * Adapts an AdRequestPair to Supplier2 through wrap, the only way to build one; getValue and get
 * both call getMetadata on each use, one typed as Metadata3 and one as Object.
 */
package unnamed;

public final class ProviderAdapter3 implements Supplier2 {
    private final AdRequestPair delegate;

    private ProviderAdapter3(AdRequestPair delegate) {
        this.delegate = delegate;
    }

    public static ProviderAdapter3 wrap(AdRequestPair delegate) {
        return new ProviderAdapter3(delegate);
    }

    public final Metadata3 getValue() {
        return this.delegate.getMetadata();
    }

    @Override
    public final Object get() {
        return this.delegate.getMetadata();
    }
}
