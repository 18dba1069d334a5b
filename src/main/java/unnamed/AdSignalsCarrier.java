/*
 * Hands the given k20 message to its base class and can also be used as a TouchSource.
 */
package unnamed;

public final class AdSignalsCarrier extends com.google.android.gms.internal.ads.f20 implements TouchSource {
    private AdSignalsCarrier() {
        super(null);
        throw null;
    }

    public AdSignalsCarrier(com.google.android.gms.internal.ads.k20 message) {
        super(message);
    }
}
