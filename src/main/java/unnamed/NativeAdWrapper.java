/*
 * Thin subclass that hands its constructor argument to its superclass and marks itself as a
 * TouchSource.
 */
package unnamed;

public final class NativeAdWrapper extends com.google.android.gms.internal.ads.f20 implements TouchSource{
    private NativeAdWrapper() {
        super(null);
        throw null;
    }

    public NativeAdWrapper(com.google.android.gms.internal.ads.k20 k20) {
        super(k20);
    }
}
