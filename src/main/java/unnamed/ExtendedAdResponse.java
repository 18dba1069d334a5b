/*
 * Subclass that adds TouchSource; the public constructor passes its delegate unchanged to the
 * superclass.
 */
package unnamed;

public final class ExtendedAdResponse extends com.google.android.gms.internal.ads.f20 implements TouchSource {
    private ExtendedAdResponse() {
        super(null);
    }

    public ExtendedAdResponse(com.google.android.gms.internal.ads.k20 delegate) {
        super(delegate);
    }
}
