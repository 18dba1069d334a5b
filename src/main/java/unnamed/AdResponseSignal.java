/*
 * Adds the TouchSource interface to its parent class and passes the given signal to the parent
 * constructor; the private no-argument constructor passes null instead.
 */
package unnamed;

public final class AdResponseSignal extends com.google.android.gms.internal.ads.f20 implements TouchSource {
    private AdResponseSignal() {
        super(null);
    }
    
    public AdResponseSignal(com.google.android.gms.internal.ads.k20 signal) {
        super(signal);
    }
}
