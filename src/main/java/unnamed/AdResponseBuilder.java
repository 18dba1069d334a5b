/*
 * Hands a k20 instance to the f20 superclass constructor; the private no-argument constructor
 * passes null instead.
 */
package unnamed;

public final class AdResponseBuilder extends com.google.android.gms.internal.ads.f20 implements TouchSource {
    private AdResponseBuilder() {
        super(null);
    }

    public AdResponseBuilder(com.google.android.gms.internal.ads.k20 instance) {
        super(instance);
    }
}
