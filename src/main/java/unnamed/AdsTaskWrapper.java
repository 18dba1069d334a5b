/*
 * Passes the given k20 source straight to the f20 superclass constructor and adds the TouchSource
 * interface.
 */
package unnamed;

public final class AdsTaskWrapper extends com.google.android.gms.internal.ads.f20
        implements TouchSource {
    public AdsTaskWrapper(com.google.android.gms.internal.ads.k20 source) {
        super(source);
    }
}
