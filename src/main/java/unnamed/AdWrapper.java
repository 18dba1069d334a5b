/*
 * Passes a k20 value straight to the f20 superclass constructor and tags the result with the nsb
 * interface, adding no state or behaviour of its own.
 */
package unnamed;

public final class AdWrapper extends com.google.android.gms.internal.ads.f20 implements nsb {
    // Unused constructor; it always fails.
    private AdWrapper() {
        super((com.google.android.gms.internal.ads.k20) null);
        throw null;
    }

    public AdWrapper(com.google.android.gms.internal.ads.k20 message){
        super(message);
    }
}
