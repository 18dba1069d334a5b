/*
 * Passes its delegate to the superclass and adds TouchSource; the no-argument constructor never
 * returns normally.
 */
package unnamed;

public final class AdsWrapper extends com.google.android.gms.internal.ads.f20 implements TouchSource {

    private AdsWrapper() {
        super(null);
        throw null;
    }

    public AdsWrapper(com.google.android.gms.internal.ads.k20 delegate) {
        super(delegate);
    }

}
