/*
 * Wraps a k20 payload through the f20 superclass and exposes it as a TouchSource.
 */
package unnamed;

public final class FallbackPayload extends com.google.android.gms.internal.ads.f20 implements TouchSource {

    public FallbackPayload(com.google.android.gms.internal.ads.k20 payload) {
        super(payload);
    }

    private FallbackPayload() {
        super(null);
        throw null;
    }
}
