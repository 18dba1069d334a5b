/*
 * Passes a given value to the inherited constructor and marks the type as a TouchSource; the
 * private no-argument constructor never returns.
 */
package unnamed;

public final class AdSignalHolder extends com.google.android.gms.internal.ads.f20 implements TouchSource {
    // Not meant to be called.
    private AdSignalHolder() {
        super(null);
        throw null;
    }

    public AdSignalHolder(com.google.android.gms.internal.ads.k20 value) {
        super(value);
    }
}
