/*
 * Typed subclass of f20 marked as a ProtoMessage; the private no-argument constructor passes null
 * to the superclass.
 */
package unnamed;

public final class AdsNativeWrapper extends com.google.android.gms.internal.ads.f20 implements ProtoMessage {
    private AdsNativeWrapper() {
        super(null);
    }

    public AdsNativeWrapper(com.google.android.gms.internal.ads.k20 value) {
        super(value);
    }
}
