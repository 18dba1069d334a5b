/*
 * Wraps a base object by handing it to the superclass and exposes it as a TouchSource.
 */
package unnamed;

public final class ProxyFrameHolder extends com.google.android.gms.internal.ads.f20 implements TouchSource {
    public ProxyFrameHolder(com.google.android.gms.internal.ads.k20 base) {
        super(base);
    }
}
