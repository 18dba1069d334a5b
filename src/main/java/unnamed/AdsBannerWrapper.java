/*
 * Typed subclass of f20 marked as a ProtoMessage; the private no-argument constructor passes null
 * to the superclass.
 */
package unnamed;

public final class AdsBannerWrapper extends com.google.android.gms.internal.ads.f20 implements ProtoMessage {
    private AdsBannerWrapper() {
        super(null);
    }

    public AdsBannerWrapper(com.google.android.gms.internal.ads.k20 value) {
        super(value);
    }
}
