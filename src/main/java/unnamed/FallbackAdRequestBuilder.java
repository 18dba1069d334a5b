/*
 * Adapts its superclass as a Builder; the public constructor passes the given instance straight to
 * the superclass constructor.
 */
package unnamed;

public final class FallbackAdRequestBuilder extends com.google.android.gms.internal.ads.f20 implements Builder {
    private FallbackAdRequestBuilder() {
        super(null);
        throw null;
    }

    public FallbackAdRequestBuilder(com.google.android.gms.internal.ads.k20 instance) {
        super(instance);
    }
}
