/*
 * Wraps an ads SDK k20 instance as an f20 subclass that also serves as a TouchSource.
 */
package unnamed;

public final class AdLoaderWrapper extends com.google.android.gms.internal.ads.f20 implements TouchSource {
    /**
     * Always throws, so instances come only from the public constructor.
     */
    private AdLoaderWrapper() {
        super((com.google.android.gms.internal.ads.k20)null);
        throw null;
    }

    public AdLoaderWrapper(com.google.android.gms.internal.ads.k20 instance) {
        super(instance);
    }
}
