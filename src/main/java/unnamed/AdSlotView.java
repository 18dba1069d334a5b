/*
 * Passes a k20 delegate to the f20 superclass and adds the TouchSource contract, with nothing else
 * of its own.
 */
package unnamed;

public final class AdSlotView extends com.google.android.gms.internal.ads.f20 implements TouchSource {
    private AdSlotView() {
        super((com.google.android.gms.internal.ads.k20)null);
        throw null;
    }

    public AdSlotView(com.google.android.gms.internal.ads.k20 delegate) {
        super(delegate);
    }
}
