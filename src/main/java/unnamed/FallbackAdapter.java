/*
 * Passes a message to its superclass constructor and also acts as an AdsProtoBuilder.
 */
package unnamed;

public final class FallbackAdapter extends com.google.android.gms.internal.ads.f20 implements AdsProtoBuilder {
    // not meant to be called
    private FallbackAdapter() {
        super(null);
        throw null;
    }

    public FallbackAdapter(com.google.android.gms.internal.ads.k20 message) {
        super(message);
    }
}
