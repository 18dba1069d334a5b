/*
 * Exposes the given ads object as a TouchSource by passing it straight to the inherited
 * constructor, adding no state of its own.
 */
package unnamed;

public final class AdsResponseWrapper extends com.google.android.gms.internal.ads.f20 implements TouchSource {
    // not usable; always throws
    private AdsResponseWrapper() {
        super(null);
        throw null;
    }

    public AdsResponseWrapper(com.google.android.gms.internal.ads.k20 otherObject) {
        super(otherObject);
    }
}
